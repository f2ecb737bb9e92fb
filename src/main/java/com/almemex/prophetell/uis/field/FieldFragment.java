/*
 * Runs the field tab, showing assets, force, collectable candies, the per-day PTC line and a
 * collapsible force ranking, all fed by a fragment-scoped FieldFragmentViewModel. onCreateView
 * binds the views, registers with EventBus, attaches one observer per LiveData on the view's
 * lifecycle and wires candy taps. It then calls refreshContent, which either starts every load or
 * fills logged-out placeholders. Collecting a candy calls receiveCandy, MineView's onFinish sets
 * needsRefresh, and the next ReceiveCandy result reloads the candy list.
 */
package com.almemex.prophetell.uis.field;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.event.BaseEvent;
import com.almemex.prophetell.network.response.Candys;
import com.almemex.prophetell.network.response.ForceRanking;
import com.almemex.prophetell.network.response.MyAssets;
import com.almemex.prophetell.network.response.PerDayPTC;
import com.almemex.prophetell.network.response.ReceiveCandy;
import com.almemex.prophetell.uis.BaseFragment;
import com.almemex.prophetell.uis.field.viewModel.FieldFragmentViewModel;
import com.almemex.prophetell.uis.login.LoginActivity;
import com.almemex.prophetell.views.mine.MineView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main field tab: assets, force, collectable candies, daily PTC and the force ranking. Its
 * contents depend on login state and refresh on BaseEvent REFRESH_ASSETS and LOGIN.
 */
public class FieldFragment extends BaseFragment {

    @BindView(R.id.assets_text)
    TextView assetsTV;
    @BindView(R.id.force_text)
    TextView forceTV;
    @BindView(R.id.mine_view)
    MineView mineView;
    @BindView(R.id.force_ranking_layout)
    LinearLayout forceRankingLayout;
    @BindView(R.id.force_ranking_root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.perday_ptc_text)
    TextView perdayPTCTV;
    @BindView(R.id.layout_no_candy)
    View noCandyLayout;
    @BindView(R.id.coin_text)
    TextView no_coinTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_field, container, false);
        ButterKnife.bind(this, view);
        setToolbarTitle("原力场");
        // Paired with unregisterEventBus in onDestroyView, so the subscription lasts as long as
        // this view.
        registerEventBus();

        // Scoped to the fragment, the ViewModel outlives a destroyed view. Because the observers
        // use view-lifecycle owners, each new view gets fresh observers and the old ones go with
        // the old view.
        viewModel = ViewModelProviders.of(this).get(FieldFragmentViewModel.class);
        viewModel.getMyAssets().observe(getViewLifecycleOwner(), new Observer<MyAssets>() {
            @Override
            public void onChanged(MyAssets myAssets) {
                // Assets and force both come from the same MyAssets response.
                showForce(myAssets.getData().getForces());
                showAssets(myAssets.getData().getUsableAsset());
            }
        });
        viewModel.getForceRanking().observe(getViewLifecycleOwner(), new Observer<ForceRanking>() {
            @Override
            public void onChanged(ForceRanking forceRanking) {
                showForceRanking(forceRanking);
            }
        });
        // Observed with the view's lifecycle, as the others are, so the observer goes with the
        // view it draws on.
        viewModel.getReceiveCandy().observe(getViewLifecycleOwner(), new Observer<ReceiveCandy>() {
            @Override
            public void onChanged(ReceiveCandy receiveCandy) {
                // Only status 0 updates the assets. Any other status skips that step but still
                // runs the pending reload below.
                if (receiveCandy.getStatus() == 0)
                    showAssets(receiveCandy.getData().getUsableAsset());

                // needsRefresh is set by MineView's onFinish and consumed here, so the candy list
                // reloads once, on the first ReceiveCandy result after it.
                if (needsRefresh) {
                    viewModel.loadCandys();
                    needsRefresh = false;
                }

            }
        });
        viewModel.getCandys().observe(getViewLifecycleOwner(), new Observer<Candys>() {
            @Override
            public void onChanged(Candys candys) {
                // An empty or missing list only shows the no-candy layout. The mines already shown
                // are left in place.
                if (candys.getData() != null && candys.getData().size() > 0) {
                    mineView.setMines(candys.getData());
                    noCandyLayout.setVisibility(View.GONE);
                } else {
                    noCandyLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        viewModel.getPerDayPtc().observe(getViewLifecycleOwner(), new Observer<PerDayPTC>() {
            @Override
            public void onChanged(PerDayPTC perDayPTC) {
                // Status 0 fills the HTML-formatted line with AppUtils' date and the PTC per day;
                // any other status toasts the response message instead.
                if(perDayPTC.getStatus() == 0){
                    perdayPTCTV.setText(Html.fromHtml(getString(R.string.perday_ptc_text,
                            AppUtils.getDate(),perDayPTC.getData().getPtcPerDay())));
                } else {
                    showToast(perDayPTC.getMsg());
                }
            }
        });
        // Tapping a mine sends its candy id to receiveCandy, and the result arrives in the
        // ReceiveCandy observer above.
        mineView.setChildClickListener(new MineView.ChildClickListener() {
            @Override
            public void childClick(int position, Candys.Candy candy) {
                viewModel.receiveCandy(candy.getId());
            }

            @Override
            public void onFinish() {
                needsRefresh = true;
            }
        });
        // Runs after every observer is attached, so the results of the loads it starts reach them.
        refreshContent();
        return view;
    }

    /**
     * Set by the mine listener's onFinish and cleared by the ReceiveCandy observer once it reloads
     * the candies.
     */
    boolean needsRefresh = false;
    /**
     * Assigned in onCreateView before refreshContent first runs.
     */
    FieldFragmentViewModel viewModel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    /**
     * REFRESH_ASSETS reloads only assets, and only when logged in. LOGIN re-runs the full
     * login-dependent refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // ThreadMode.MAIN delivers on the main thread, so the views and loads can be touched
        // directly.
        if (event.getType() == BaseEvent.REFRESH_ASSETS) {
            if (ProphetellApplication.isLoggedIn()) {
                viewModel.loadMyAssets();
            }
        } else if(event.getType() == BaseEvent.LOGIN) {
            refreshContent();
        }
    }

    /**
     * Formats my_assets_text with the amount as Java prints a double (0 becomes "0.0"), styles it
     * with two spans and stores the amount in ProphetellApplication.userInfo. The 16 style runs
     * from index 5 to four characters before the end, and the 11 style covers the four characters
     * before the last, so the two share one character. For a 14-character text the ranges are 5–10
     * and 9–13. A text shorter than 9 characters makes setSpan throw.
     */
    private void showAssets(double assets) {
        SpannableString spannableString = new SpannableString(getString(R.string.my_assets_text,
                assets+""));
        spannableString.setSpan(new TextAppearanceSpan(getActivity(),R.style.text_color_size_16),
                5,spannableString.length()-4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(),R.style.text_color_size_11),
                spannableString.length()-5,spannableString.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        assetsTV.setText(spannableString);
        ProphetellApplication.userInfo.setUsableAsset(assets);
    }

    /**
     * Rebuilds the ranking list from scratch. A null ranking, as passed when logged out, adds one
     * empty view ten size_dp_30 rows tall so the panel keeps its height; otherwise each entry
     * becomes one inflated tab.
     */
    private void showForceRanking(ForceRanking forceRanking) {
        forceRankingLayout.removeAllViews();
        if (forceRanking == null) {
            int rankingHeight = getResources().getDimensionPixelSize(R.dimen.size_dp_30) * 10;
            View tabView_tip = new View(getContext());
            tabView_tip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rankingHeight));
            forceRankingLayout.addView(tabView_tip);
        } else {
            List<ForceRanking.DataBean.Force> forces = forceRanking.getData().getList();
            for (int i = 0; i < forces.size(); i++) {
                ForceRanking.DataBean.Force force = forces.get(i);
                // Inflated with a null parent, so the tab root's layout_ attributes are ignored
                // and addView gives it the LinearLayout's default params.
                View tabView = getLayoutInflater().inflate(R.layout.layout_force_ranking_tab, null);
                TextView nickname_tip = tabView.findViewById(R.id.force_tab_1);
                TextView force_tip = tabView.findViewById(R.id.force_tab_2);
                TextView number_tip = tabView.findViewById(R.id.force_tab_3);
                // Rank is the list index plus one, so the first entry reads "1 " followed by its
                // nickname.
                nickname_tip.setText((i+1)+" "+force.getNickName());
                force_tip.setText(force.getForces()+"");
                number_tip.setText(force.getForceCandy()+"");
                forceRankingLayout.addView(tabView);
            }
        }

    }

    /**
     * Works like showAssets but with one style span, from index 5 up to the last character, which
     * stays unstyled. Force is an int, so 0 prints as "0".
     */
    private void showForce(int force) {
        SpannableString spannableString = new SpannableString(getString(R.string.my_force_text,
                force+""));
        spannableString.setSpan(new TextAppearanceSpan(getActivity(),R.style.text_color_size_16),
                5,spannableString.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forceTV.setText(spannableString);
    }

    @OnClick
    void go2ForceDesc() {
        startActivity(new Intent(getActivity(), ForceDescActivity.class));
    }

    @OnClick
    void go2InviteFriend() {
        // Opens only when checkLogin returns true; goAssetsSpeed follows the same rule.
        if (checkLogin())
            startActivity(new Intent(getActivity(), InviteFriendActivity.class));
    }

    @OnClick
    void goAssetsSpeed() {
        if (checkLogin())
            startActivity(new Intent(getActivity(), AssetsSpeedActivity.class));
    }

    /**
     * Toggles the ranking panel between two states: full height with no top margin and a
     * translucent dark background, or wrap height pushed down by size_dp_400 with no background.
     * The starting state comes from the layout.
     */
    @OnClick
    void showRanking() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootLayout.getLayoutParams();
        if (params.height == ConstraintLayout.LayoutParams.MATCH_PARENT) {
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.size_dp_400);
            rootLayout.setBackground(null);
        } else {
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_4d_000000));
        }
        // Setting the changed params back is what requests the new layout.
        rootLayout.setLayoutParams(params);
    }

    /**
     * Logged in: load everything, and the no-candy area no longer opens LoginActivity. Logged out:
     * zero the displays, clear the mines and make the no-candy area open LoginActivity.
     */
    private void refreshContent() {
        // When logged in, noCandyLayout's visibility is left to the Candys observer once the
        // candies load.
        if(ProphetellApplication.isLoggedIn()) {
            perdayPTCTV.setVisibility(View.VISIBLE);
            no_coinTV.setText(R.string.ptc_gen_ing);
            noCandyLayout.setOnClickListener(null);
            viewModel.loadMyAssets();
            viewModel.loadForceRanking(1);
            viewModel.loadCandys();
            viewModel.loadPerDayPtc();
        } else {
            perdayPTCTV.setVisibility(View.GONE);
            noCandyLayout.setVisibility(View.VISIBLE);
            no_coinTV.setText(R.string.candy_login_tips);
            noCandyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            });
            // showAssets(0) also writes 0 into the shared userInfo asset value.
            showAssets(0);
            showForce(0);
            showForceRanking(null);
            // An empty list clears any mines left from a previous login.
            mineView.setMines(new ArrayList<Candys.Candy>());
        }
    }

}
