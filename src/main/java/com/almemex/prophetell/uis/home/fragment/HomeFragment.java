/*
 * Shows the user's photo, nickname and global ranking on the home tab and routes taps to settings,
 * messages, assets and the assets speed screen. On view creation it binds views, registers with
 * the event bus and observes user info from a HomeFragmenViewModel scoped to the host activity.
 * loadUserInfo then either asks the view model to fetch or, when logged out, draws the logged-out
 * state directly. A LOGIN event repeats that load, and each value from the observer is stored in
 * userInfo and drawn by showUserInfo.
 */
package com.almemex.prophetell.uis.home.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.transform.CircleTransformation;
import com.almemex.prophetell.event.BaseEvent;
import com.almemex.prophetell.network.response.UserInfo;
import com.almemex.prophetell.uis.BaseFragment;
import com.almemex.prophetell.uis.dialog.NickNameEditDialog;
import com.almemex.prophetell.uis.field.AssetsSpeedActivity;
import com.almemex.prophetell.uis.home.MessageActivity;
import com.almemex.prophetell.uis.home.MyAssetsActivity;
import com.almemex.prophetell.uis.home.SettingActivity;
import com.almemex.prophetell.uis.home.viewModel.HomeFragmenViewModel;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.user_photo_image)
    ImageView userImage;

    @BindView(R.id.user_name_tv)
    TextView userNickNameTV;

    @BindView(R.id.user_ranking)
    TextView userRankingTV;


    UserInfo userInfo;

    HomeFragmenViewModel viewModel;


    /**
     * A null userInfo draws the logged-out state: Picasso gets a null path, the name shows the
     * login prompt and the ranking shows 0. Otherwise getData() is read for each field, so a
     * non-null info must carry data.
     */
    private void showUserInfo(UserInfo userInfo) {
        Picasso.get()
                .load(userInfo != null ? userInfo.getData().getProfilePhoto() : null)
                .transform(new CircleTransformation())
                .into(userImage);
        userNickNameTV.setText(userInfo == null ? getString(R.string.click_login_tips) : userInfo.getData().getNickName());
        // The ranking number is turned into a string before formatting into user_ranking; for
        // example a ranking of 12 becomes the argument "12".
        userRankingTV.setText(getString(R.string.user_ranking, userInfo == null ? "0" : userInfo.getData().getGlobalRanking() + ""));
    }

    private void loadUserInfo() {
        // When logged in, nothing is drawn here; the screen changes only when the observer
        // receives a value from getUserInfo().
        if (ProphetellApplication.isLoggedIn()) {
            viewModel.fetchUserInfo();
        } else {
            showUserInfo(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        setToolbarTitle(R.string.tab_home_title);
        // Matched by unregisterEventBus in onDestroyView, so events arrive only while the bound
        // views exist for showUserInfo to update.
        registerEventBus();
        // Scoping to getActivity() shares one view model with other fragments of the same activity
        // and keeps its data when this fragment's view is recreated.
        viewModel = ViewModelProviders.of(getActivity()).get(HomeFragmenViewModel.class);
        // Tying the observer to the view lifecycle stops updates after onDestroyView and avoids
        // stacking observers when the view is recreated; a value already held is delivered once
        // the view is started.
        viewModel.getUserInfo().observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo uInfo) {
                userInfo = uInfo;
                showUserInfo(uInfo);
            }
        });
        loadUserInfo();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Only LOGIN events reload; every other BaseEvent type is ignored.
        if (event.getType() == BaseEvent.LOGIN) {
            loadUserInfo();
        }
    }


    @OnClick
    void showEditName() {
        // The nickname passed to the dialog is the last user info stored by the observer; none has
        // arrived yet just after login, and the field then starts empty.
        if (checkLogin()) {
            NickNameEditDialog nickNameEditDialog = new NickNameEditDialog();
            Bundle args = new Bundle();
            args.putString("nickName", userInfo == null ? null : userInfo.getData().getNickName());
            nickNameEditDialog.setArguments(args);
            nickNameEditDialog.show(getFragmentManager(), "verify");
        }
    }


    @OnClick
    void nameClick() {
        // The result of checkLogin is unused; tapping the name does nothing beyond that check.
        checkLogin();
    }

    @OnClick
    void goSetting() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
    }

    @OnClick
    void goNews() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), MessageActivity.class));
        }
    }

    @OnClick
    void goMyAssets() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), MyAssetsActivity.class));
        }
    }

    @OnClick
    void goAssetsSpeed() {
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), AssetsSpeedActivity.class));
        }
    }
}
