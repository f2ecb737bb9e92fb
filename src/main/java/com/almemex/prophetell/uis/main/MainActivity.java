/*
 * Runs the main screen: a TabHost with three tabs, an update check on start, and tab switching
 * driven by EventBus events. The tab order set in setupTabs fixes the indexes 0 and 1 that
 * onMessageEvent uses. Selecting the field tab posts REFRESH_ASSETS, and selecting the home tab
 * opens LoginActivity when ProphetellApplication reports no login. When the update check returns
 * status 0 with data, an UpdateAppDialog is shown with the response as its argument.
 */
package com.almemex.prophetell.uis.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.event.BaseEvent;
import com.almemex.prophetell.network.response.AppUpdate;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.dialog.UpdateAppDialog;
import com.almemex.prophetell.uis.home.viewModel.SettingViewModel;
import com.almemex.prophetell.uis.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    TabHost tabHost;

    private void setupTabs() {

        // Expects the layout to hold a TabHost with the framework tabhost id; setup has to run
        // before any addTab call.
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();

        tabHost.setOnTabChangedListener(this);

        // The same item layout is inflated three times so that each tab gets its own indicator
        // view with its own icon and name.
        View predictListTabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);
        View fieldTabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);
        View homeTabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);

        ((ImageView) predictListTabView.findViewById(R.id.icon)).setImageResource(R.drawable.tab_predict_list_image);
        ((ImageView) fieldTabView.findViewById(R.id.icon)).setImageResource(R.drawable.tab_field_image);
        ((ImageView) homeTabView.findViewById(R.id.icon)).setImageResource(R.drawable.tab_home_image);

        ((TextView) predictListTabView.findViewById(R.id.name)).setText(R.string.tab_predict_list_title);
        ((TextView) fieldTabView.findViewById(R.id.name)).setText(R.string.tab_field_title);
        ((TextView) homeTabView.findViewById(R.id.name)).setText(R.string.tab_home_title);

        // Tab order matters: predictListTab is index 0 and fieldTab index 1, which onMessageEvent
        // relies on. The tag strings are matched again in onTabChanged.
        tabHost.addTab(tabHost.newTabSpec("predictListTab").setIndicator(predictListTabView)
                .setContent(R.id.predictListFragment));
        tabHost.addTab(tabHost.newTabSpec("fieldTab").setIndicator(fieldTabView)
                .setContent(R.id.fieldFragment));
        tabHost.addTab(tabHost.newTabSpec("homeTab").setIndicator(homeTabView)
                .setContent(R.id.homeFragment));
    }

    @Override
    public boolean hasTabBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupTabs();

        // The installed version code is sent to checkAppUpdate, and the returned LiveData is
        // observed for this activity's lifetime.
        int versionCode = AppUtils.getVersionCode(this);

        ViewModelProviders.of(this).get(SettingViewModel.class).checkAppUpdate(versionCode)
                .observe(this, new Observer<AppUpdate>() {
                    @Override
                    public void onChanged(AppUpdate appUpdate) {
                        // Only a status of 0 with non-null data shows the dialog; any other
                        // response is ignored without a message.
                        if (appUpdate.getStatus() == 0 && appUpdate.getData() != null) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            // Looks up the same "update" tag that show uses below, so an earlier
                            // update dialog is found and removed when this runs again.
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("update");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            // Adding the transaction to the back stack lets a back press undo it,
                            // which also dismisses the dialog.
                            ft.addToBackStack(null);

                            UpdateAppDialog newFragment = new UpdateAppDialog();
                            Bundle args = new Bundle();
                            args.putParcelable("update", appUpdate);
                            newFragment.setArguments(args);
                            newFragment.show(ft, "update");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // CHANGE_PREDICT_TAB switches to the prediction list tab and CHANGE_FIELD_TAB to the field
        // tab. Any other type is ignored.
        if(event.getType() == BaseEvent.CHANGE_PREDICT_TAB) {
            tabHost.setCurrentTab(0);
        } else if(event.getType() == BaseEvent.CHANGE_FIELD_TAB) {
            // setCurrentTab also fires onTabChanged when the tab actually changes, so switching to
            // index 1 here posts REFRESH_ASSETS as well.
            tabHost.setCurrentTab(1);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if("fieldTab".equals(tabId)) {
            // Tells other subscribers that the field tab was opened, with REFRESH_ASSETS.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.REFRESH_ASSETS));
        } else if("homeTab".equals(tabId)) {
            // The home tab stays selected while LoginActivity opens; nothing here switches back to
            // another tab.
            if(!ProphetellApplication.isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }
}
