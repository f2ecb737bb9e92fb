/*
 * Logs out through the server. The button shows a loading dialog and calls
 * SettingViewModel.logout, and the answer always hides the dialog. On status 0 the local sign-in
 * is cleared with AppUtils.logout and the screen closes; otherwise the server's msg is shown as a
 * toast.
 */
package com.almemex.prophetell.uis.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import com.almemex.prophetell.R;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.home.viewModel.SettingViewModel;
import com.almemex.prophetell.util.AppUtils;

/**
 * Settings: log out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.mipmap.ic_return);
        setToolbarTitle(R.string.setting);

        final SettingViewModel viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        viewModel.getBaseResponse().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                hideLoading();
                if (response.getStatus() == 0) {
                    // The local sign-out happens only after the server confirms, so after a failed
                    // call the user is still signed in on the device.
                    AppUtils.logout();
                    finish();
                } else {
                    showToast(response.getMsg());
                }
            }
        });
        findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until the observer's hideLoading call for this answer.
                showLoading(R.string.loading_data);
                viewModel.logout();
            }
        });
    }
}
