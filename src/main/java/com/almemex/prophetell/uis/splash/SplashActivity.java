/*
 * The launcher screen. It shows the versionName, then branches: with no saved token it opens
 * MainActivity at once. Otherwise it puts the saved token in the session, so the auto-login
 * request carries it, and waits for SplashViewModel's answer. A good answer stores the renewed
 * token and marks the user logged in, and a refused one signs out. Network failures come through
 * the EventBus handler instead, which also opens the main screen.
 */
package com.almemex.prophetell.uis.splash;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.event.NetworkError;
import com.almemex.prophetell.network.ResponseCodes;
import com.almemex.prophetell.network.response.AutoLogin;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.main.MainActivity;
import com.almemex.prophetell.uis.splash.viewModel.SplashViewModel;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.util.TokenStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher: shows the version, logs in again with a saved token, then opens the main screen.
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.text_version)
    TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            versionText.setText(getString(R.string.version_text,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is left blank.
            versionText.setText("");
        }

        String token = TokenStore.getToken();
        if (TextUtils.isEmpty(token)) {
            openMain();
            return;
        }
        // Set before the request because the session token is what ApiClient sends with it.
        ProphetellApplication.session.setToken(token);
        SplashViewModel viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        viewModel.getLoginLiveData().observe(this, new Observer<AutoLogin>() {
            @Override
            public void onChanged(AutoLogin autoLogin) {
                if (autoLogin.getStatus() == 0) {
                    String renewed = autoLogin.getData().getToken();
                    // The renewed token goes to both the store and the session, so later launches
                    // and current requests use the same value.
                    TokenStore.saveToken(renewed);
                    ProphetellApplication.session.setToken(renewed);
                    ProphetellApplication.setLoggedIn(true);
                } else {
                    AppUtils.logout();
                }
                // Reached on both branches, so a refused token still moves on to the main screen,
                // signed out.
                openMain();
            }
        });
        viewModel.requestAutoLogin();
    }

    /**
     * A refused token signs out; a failed call shows its toast. Either way the main screen opens,
     * signed out. Once it has opened, later errors are left to the main screen.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkError message) {
        // openMain calls finish, after which isFinishing is true, so a late error returns here
        // instead of starting a second MainActivity.
        if (isFinishing()) return;
        if (message.getErrorCode() == ResponseCodes.HTTP_UNAUTHORIZED) {
            AppUtils.logout();
        } else {
            // Other error codes get the base handling, without signing out.
            super.onMessageEvent(message);
        }
        openMain();
    }

    private void openMain() {
        // Finishing right after starting takes the splash screen off the back stack, so Back from
        // the main screen does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
