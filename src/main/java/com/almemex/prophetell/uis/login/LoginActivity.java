/*
 * Drives phone-number login and registration with SMS codes, plus Alipay and WeChat sign-in,
 * through LoginViewModel. Click handlers start requests, observers registered in onCreate handle
 * the results, and a Handler counts down before another code can be sent. A third-party sign-in
 * that returns no token switches the screen into phone binding and keeps authState, so the next
 * login() registers with it. Every successful path ends in onLoginSuccess, which stores the token,
 * posts a LOGIN event and closes the activity.
 */
package com.almemex.prophetell.uis.login;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.util.OtpType;
import com.almemex.prophetell.util.TokenStore;
import com.almemex.prophetell.event.BaseEvent;
import com.almemex.prophetell.event.WeChatLogin;
import com.almemex.prophetell.network.dto.AliLoginDTO;
import com.almemex.prophetell.network.dto.OtpDTO;
import com.almemex.prophetell.network.dto.RegisterDTO;
import com.almemex.prophetell.network.response.AliAuth;
import com.almemex.prophetell.network.response.AliLogin;
import com.almemex.prophetell.network.response.AliLoginParameter;
import com.almemex.prophetell.network.response.LoginOrRegister;
import com.almemex.prophetell.network.response.OtpCode;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.WebViewActivity;
import com.almemex.prophetell.uis.login.viewModel.LoginViewModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.phone_edit)
    TextView phoneEdit;
    @BindView(R.id.msg_code_edit)
    TextView otpEdit;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.invite_code_edit)
    EditText inviteCodeEdit;
    @BindView(R.id.send_msg_button)
    Button sendMsgButton;//发送验证码按钮
    @BindView(R.id.alipay_layout)
    View aliPayLayout;
    @BindView(R.id.wechat_layout)
    View weChatLayout;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.agreement_tv)
    TextView agreement_tv;

    private LoginViewModel loginViewModel;
    private String authState;
    private IWXAPI wxApi;
    private String phoneNumber;// 电话号码
    /**
     * Seconds left before another code may be requested; reset to 60 when the countdown ends.
     */
    private int countdownSeconds = 60;
    /**
     * Set from the OTP response; it starts false, so login() registers unless a code response
     * reported LOGIN.
     */
    private boolean isLogin;

    /**
     * Each what==1 message is one second. Starting at 60, ticks take the count to 59 down to 1
     * while the button stays disabled and shows it; the tick that reaches 0 resets it to 60 and
     * re-enables the button, so sending stays blocked for about 60 seconds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    countdownSeconds = 60;
                    setSendButtonEnabled(true);
                } else {
                    setSendButtonEnabled(false);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.login_msg_title);
        // The agreement string resource is rendered as HTML, so markup in it shows as formatting.
        agreement_tv.setText(Html.fromHtml(getString(R.string.agreement_hint)));
        // The API is registered with the same app id it was created with; wechatLogin sends its
        // request through this instance.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The view model is scoped to this activity, so results survive configuration changes and
        // each observer below receives the latest value when it starts observing.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        loginViewModel.getOtpCodeResult().observe(this, new Observer<OtpCode>() {
            @Override
            public void onChanged(OtpCode otpCode) {
                hideLoading();
                handleOtpResult(otpCode);
            }
        });

        // Register and login results share handleLoginResult because both carry a LoginOrRegister
        // with a token.
        loginViewModel.getRegisterResult().observe(this, new Observer<LoginOrRegister>() {
            @Override
            public void onChanged(LoginOrRegister loginOrRegister) {
                hideLoading();
                handleLoginResult(loginOrRegister);
            }
        });

        loginViewModel.getLoginResult().observe(this, new Observer<LoginOrRegister>() {
            @Override
            public void onChanged(LoginOrRegister loginOrRegister) {
                hideLoading();
                handleLoginResult(loginOrRegister);
            }
        });

        // First step of Alipay sign-in: on status 0 the server's info string goes to loadAliAuth
        // and the loading dialog stays up for the next step; otherwise the message is shown and
        // loading hidden.
        loginViewModel.getAliLoginParameterResult().observe(this, new Observer<AliLoginParameter>() {
            @Override
            public void onChanged(AliLoginParameter aliLoginParameter) {
                if (aliLoginParameter.getStatus() == 0) {
                    loginViewModel.loadAliAuth(LoginActivity.this, aliLoginParameter.getData().getInfoStr());
                } else {
                    showToast(aliLoginParameter.getMsg());
                    hideLoading();
                }
            }
        });

        loginViewModel.getAliAuthResult().observe(this, new Observer<AliAuth>() {
            @Override
            public void onChanged(AliAuth aliAuth) {
                // resultStatus and resultCode are parsed as integers, so a non-numeric value
                // throws NumberFormatException here. Only status 9000 with code 200 goes on to
                // server login with type "ALI"; every other branch hides loading and shows a
                // toast.
                if (Integer.parseInt(aliAuth.getResultStatus()) == 9000) {// 成功
                    if (Integer.parseInt(aliAuth.getResultCode()) == 200) {
                        loginViewModel.loadAliLogin(new AliLoginDTO(aliAuth.getAliUserId(), aliAuth.getAuthCode(), "ALI"));
                    } else {
                        hideLoading();
                        showToast(R.string.account_error);
                    }
                } else if (Integer.parseInt(aliAuth.getResultStatus()) == 6001) {// 用户取消
                    hideLoading();
                    showToast(R.string.cancle_auth);
                } else {
                    hideLoading();
                    showToast(R.string.auth_error);
                }
            }
        });

        loginViewModel.getAliLoginResult().observe(this, new Observer<AliLogin>() {
            @Override
            public void onChanged(AliLogin aliLogin) {
                hideLoading();
                if (aliLogin.getStatus() == 0) {
                    // Status 0 with an empty token means the third-party account has no phone
                    // bound: authState is kept, the third-party options are hidden and isLogin is
                    // forced false, so the next login() calls register with that authState to bind
                    // the phone.
                    if (TextUtils.isEmpty(aliLogin.getData().getToken())) {
                        authState = aliLogin.getData().getAuthState();
                        aliPayLayout.setVisibility(View.GONE);
                        weChatLayout.setVisibility(View.GONE);
                        view6.setVisibility(View.GONE);
                        isLogin = false;
                        setToolbarTitle(R.string.bind_phone_title);
                    } else {// 登录成功
                        onLoginSuccess(aliLogin.getData().getToken(), aliLogin.getData().isNewUser());
                    }
                } else {
                    showToast(aliLogin.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler no longer updates the button once the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives the WeChat authorization result on the main thread; a successful code goes through
     * the same loadAliLogin call as Alipay, with an empty user id and type "WX", so the
     * getAliLoginResult observer handles both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeChatLogin weChatLogin) {
        if (weChatLogin.getCode() == BaseResp.ErrCode.ERR_OK) {
            loginViewModel.loadAliLogin(new AliLoginDTO("", weChatLogin.getAuthCode(), "WX"));
            showLoading(R.string.loading_data);
        } else if (weChatLogin.getCode() == BaseResp.ErrCode.ERR_USER_CANCEL
                || weChatLogin.getCode() == BaseResp.ErrCode.ERR_AUTH_DENIED) {//取消
            showToast(R.string.cancle_auth);
        } else {//失败
            showToast(R.string.auth_error);
        }
    }

    @OnClick(R.id.wechat_layout)
    void wechatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The outcome of this request arrives later as a WeChatLogin event handled by
        // onMessageEvent, not as a return value.
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);

    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.send_msg_button)
    void getOtp() {
        // The trimmed number is kept in the field for login(), so login() needs this button
        // pressed first; it is sent with zone "86".
        phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.phone_num_null);
        } else {
            if (AppUtils.isPhoneNumber(phoneNumber)) {
                sendOtp(OtpType.AUTH.toString(), phoneNumber, "86");
            } else {
                showToast(R.string.invalid_phone_num);
            }
        }
    }

    /**
     * 登录
     */
    @OnClick(R.id.login_button)
    void login() {
        // phoneNumber stays empty until getOtp has read the phone field, which is how this detects
        // that no code was requested.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.get_opt_first);
        } else {
            String smsCode = otpEdit.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                showToast(R.string.otp_null);
            } else {
                showLoading(R.string.loading_data);
                // authState is null unless a third-party sign-in returned no token; register sends
                // it together with the invite code, while login sends an empty invite code.
                if (!isLogin) {
                    String inviteCode = inviteCodeEdit.getText().toString().trim();
                    loginViewModel.register(new RegisterDTO(authState, inviteCode, "86", smsCode, phoneNumber));
                } else {
                    loginViewModel.login(new RegisterDTO(authState, "", "86", smsCode, phoneNumber));
                }
            }
        }
    }

    @OnClick(R.id.alipay_layout)
    void aliPayLogin() {
        // 获取支付宝登录信息
        loginViewModel.loadAliLoginParameter();
        showLoading(R.string.loading_data);
    }

    /**
     * 处理登录/注册结果
     */
    private void handleLoginResult(LoginOrRegister loginOrRegister) {
        // Status 0 means success; any other status shows the server message and leaves the
        // activity open.
        if (loginOrRegister.getStatus() == 0) {
            onLoginSuccess(loginOrRegister.getData().getToken(), loginOrRegister.getData().isNewUser());
        } else {
            showToast(loginOrRegister.getMsg());
        }
    }

    /**
     * 获取验证码
     */
    private void sendOtp(String type, String mobile, String zone) {
        showLoading(R.string.loading_data);
        loginViewModel.loadOtpCode(new OtpDTO(type, mobile, zone));
    }

    /**
     * 处理获取验证码返回结果
     */
    private void handleOtpResult(OtpCode otpCode) {
        if (otpCode.getStatus() == 0) {
            // The server reports whether the number is already registered: LOGIN hides the
            // invite-code row, REGISTER shows it. Any other phone type leaves the layout and
            // isLogin unchanged but still starts the countdown.
            if ("LOGIN".equals(otpCode.getData().getPhoneType())) { // 登录
                isLogin = true;
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
                inviteCodeEdit.setVisibility(View.GONE);
            } else if ("REGISTER".equals(otpCode.getData().getPhoneType())) { // 注册
                isLogin = false;
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.VISIBLE);
                view5.setVisibility(View.VISIBLE);
                inviteCodeEdit.setVisibility(View.VISIBLE);
            }
            // Disabling before the first tick makes the button show the full 60 until the first
            // message arrives one second later.
            setSendButtonEnabled(false);
            // 改变按钮的状态
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            showToast(otpCode.getMsg());
        }
    }

    /**
     * 登录注册成功
     */
    private void onLoginSuccess(String token, boolean isNewUser) {
        // The token is saved both persistently and in the in-memory session, and isNewUser sets
        // the pending-reward flag, before the LOGIN event is posted and the activity finishes.
        TokenStore.saveToken(token);
        ProphetellApplication.session.setToken(token);
        ProphetellApplication.setLoggedIn(true);
        ProphetellApplication.setRewardPending(isNewUser);
        EventBus.getDefault().post(new BaseEvent(BaseEvent.LOGIN));
        finish();
    }

    /**
     * 设置中获取验证码的按钮是否可用
     */
    private void setSendButtonEnabled(boolean enabled) {
        sendMsgButton.setEnabled(enabled);
        if (enabled) {
            sendMsgButton.setTextColor(getResources().getColor(R.color.color_50a2e0));
            sendMsgButton.setText(getString(R.string.msg_send_again));
        } else {
            // countdownSeconds is formatted into the interval string, for example 59 after the
            // first tick.
            sendMsgButton.setText(getString(R.string.msg_send_interval, "" + countdownSeconds));
            sendMsgButton.setTextColor(getResources().getColor(R.color.color_b3b3b3));
        }
    }

    @OnClick(R.id.agreement_tv)
    void go2Agreement(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://app.example/agreement/index.html");
        startActivity(intent);
    }

    @Override
    public void onRequestFailed(int code) {
        // Hiding loading here keeps the dialog from staying up after a failed request, since the
        // success observers never run in that case.
        super.onRequestFailed(code);
        hideLoading();
    }

}
