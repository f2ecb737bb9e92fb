/*
 * Binds HomeFragment to its layout. After the base class binds its own views, the constructor
 * stores three views into the fragment's fields and attaches click listeners that call nameClick,
 * showEditName, goSetting, goNews, goMyAssets and goAssetsSpeed on the fragment. Each clicked view
 * is kept in a field here so unbind can detach its listener. unbind clears the fragment's fields
 * and listeners and then unbinds the base class, reversing the constructor's order.
 */
package com.almemex.prophetell.uis.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;
import com.almemex.prophetell.uis.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HomeFragment target;

    private View userNameView;
    private View assetsSpeedView;
    private View nameEditView;
    private View settingView;
    private View myAssetsView;
    private View newsView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        // The base binding runs first, so its views are set before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_photo_image, "field 'userImage'", ImageView.class);
        // user_name_tv is both a field and a click target, so it is found once as a View, cast to
        // TextView for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'userNickNameTV' and method 'nameClick'");
        target.userNickNameTV = Utils.castView(view, R.id.user_name_tv, "field 'userNickNameTV'", TextView.class);
        userNameView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not start an activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nameClick();
            }
        });
        target.userRankingTV = Utils.findRequiredViewAsType(source, R.id.user_ranking, "field 'userRankingTV'", TextView.class);
        // name_edit_image and the layout_ views are only click targets with no fragment field; the
        // listener calls through the final target parameter.
        view = Utils.findRequiredView(source, R.id.name_edit_image, "method 'showEditName'");
        nameEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showEditName();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_setting, "method 'goSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_news, "method 'goNews'");
        newsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goNews();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_assets, "method 'goMyAssets'");
        myAssetsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goMyAssets();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_assets_speed, "method 'goAssetsSpeed'");
        assetsSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goAssetsSpeed();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Clearing this.target first makes a second unbind throw instead of touching the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userImage = null;
        target.userNickNameTV = null;
        target.userRankingTV = null;

        // Removing each listener stops the views from holding anonymous listeners that keep a
        // reference to the fragment.
        userNameView.setOnClickListener(null);
        userNameView = null;
        nameEditView.setOnClickListener(null);
        nameEditView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        newsView.setOnClickListener(null);
        newsView = null;
        myAssetsView.setOnClickListener(null);
        myAssetsView = null;
        assetsSpeedView.setOnClickListener(null);
        assetsSpeedView = null;

        // The base class is unbound last, mirroring the constructor where it was bound first.
        super.unbind();
    }
}
