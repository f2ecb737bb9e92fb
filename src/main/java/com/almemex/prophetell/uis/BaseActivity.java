/*
 * Abstract base screen that most screens extend. onCreate inflates the layout from getLayoutId,
 * binds views, installs the toolbar, creates the progress HUD, adds the activity to the
 * application's activity list and registers it on the default EventBus; onDestroy undoes the list
 * entry and the registration. NetworkError events arrive in onMessageEvent, which either sends the
 * user to login or calls the onRequestFailed hook and shows a toast. Subclasses customise this
 * through getLayoutId, hasTabBar and onRequestFailed.
 */
package com.almemex.prophetell.uis;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.event.NetworkError;
import com.almemex.prophetell.network.ResponseCodes;
import com.almemex.prophetell.uis.login.LoginActivity;
import com.almemex.prophetell.views.svprogresshud.ProgressHud;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    Toolbar toolbar;
    public ProgressHud progressHud;

    public abstract int getLayoutId();

    /**
     * Writes into the TextView with id title inside the toolbar, because the action bar's own
     * title is switched off in onCreate. Does nothing when the layout has no toolbar.
     */
    public void setToolbarTitle(String title) {
        if (toolbar != null)
            ((TextView) toolbar.findViewById(R.id.title)).setText(title);
    }

    public void setToolbarTitle(int id) {
        setToolbarTitle(getString(id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A layout id of 0 skips inflation, binding and toolbar setup, so toolbar stays null and
        // the toolbar helpers become no-ops.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            toolbar = findViewById(R.id.TOOLBAR);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                // The built-in title is hidden so it does not duplicate the custom title view used
                // by setToolbarTitle.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                // The up arrow shows only when hasTabBar is false; pressing it reaches
                // onSupportNavigateUp, which acts as back.
                getSupportActionBar().setDisplayHomeAsUpEnabled(!hasTabBar());
            }
        }
        progressHud = new ProgressHud(this);
        ProphetellApplication.instance.getActivities().add(this);
        // The check avoids registering twice, which EventBus rejects. onMessageEvent gives every
        // subclass at least one subscriber method, which register requires.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProphetellApplication.instance.getActivities().remove(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread, so starting activities and showing toasts work even when the error
     * is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkError message) {
        int id;
        if (message.getErrorCode() == ResponseCodes.CODE_NETWORK_ERROR) {
            onRequestFailed(ResponseCodes.CODE_NETWORK_ERROR);
            id = R.string.network_error;
        } else if (message.getErrorCode() == ResponseCodes.HTTP_UNAUTHORIZED) {
            // Unauthorized opens login and logs out, then returns before the toast;
            // onRequestFailed is not called in this case.
            startActivity(new Intent(this, LoginActivity.class));
            AppUtils.logout();
            return;
        } else {
            // Every code other than the two above is reported to the hook as CODE_SERVER_ERROR, so
            // subclasses only ever see two codes.
            onRequestFailed(ResponseCodes.CODE_SERVER_ERROR);
            id = R.string.service_error;
        }
        showToast(id);
    }


    /**
     * 显示等待框
     *
     * @param message 提示信息
     */
    public void showLoading(String message) {
        // If the HUD is already visible, the call is ignored and the shown message stays the same.
        if (!progressHud.isShowing() )
            progressHud.showWithStatus(message);
    }

    /**
     * 显示等待框
     *
     * @param id 提示信息的资源Id
     */
    public void showLoading(int id) {
        showLoading(getString(id));
    }

    /**
     * 隐藏等待框
     */
    public void hideLoading() {
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    /**
     * 显示Toast
     *
     * @param message 提示信息
     */
    public void showToast(String message) {
        AppUtils.showToast(this,message);
    }

    /**
     * 显示Toast
     *
     * @param id 提示信息的资源Id
     */
    public void showToast(int id) {
        showToast(getString(id));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setNavigationIcon(int id) {
        if (toolbar != null)
            toolbar.setNavigationIcon(id);
    }

    /**
     * Empty hook that subclasses override. It receives CODE_NETWORK_ERROR or CODE_SERVER_ERROR
     * from onMessageEvent.
     */
    public void onRequestFailed(int code) {

    }

    /**
     * Read only during onCreate, so an override must not depend on state set later.
     */
    public boolean hasTabBar() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume to track time spent on each screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public Resources getResources() {
        // Every lookup resets the configuration to Configuration defaults, which sets fontScale to
        // 1. Text sizes therefore ignore the system font scale setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
