/*
 * Covers LoginActivity's sign-in paths under Robolectric: phone-code registration and login, the
 * send button's countdown, Alipay and WeChat logins that bind a phone on first use, the agreement
 * page and logout from settings. Alipay is driven through AuthTask.setAnswer, which the @After
 * hook clears so each test starts with no answer set. WeChat replies are sent as the SDK's message
 * intent by weChatAnswers. Codes and tokens are read back from the AppTest backend, and success is
 * checked in TokenStore, ProphetellApplication.session and the headers of MainActivity.
 */
package com.almemex.prophetell.uis.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import com.alipay.sdk.app.AuthTask;
import com.almemex.prophetell.AppTest;
import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.uis.WebViewActivity;
import com.almemex.prophetell.uis.home.SettingActivity;
import com.almemex.prophetell.uis.main.MainActivity;
import com.almemex.prophetell.util.TokenStore;
import com.almemex.prophetell.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class LoginTest extends AppTest {

    /**
     * Shared by the tests; its last four digits give the nickname "用户5678" that they wait for.
     */
    private static final String PHONE = "13912345678";

    /**
     * Runs after every test so an Alipay answer set in one test does not reach the next test's
     * click.
     */
    @After
    public void resetAlipay() {
        AuthTask.setAnswer(null);
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Waits until the send button is disabled, which marks that the code request went through and
     * the countdown began; callers then read the code from the backend.
     */
    private void sendCode(LoginActivity login, String phone) {
        type(login, R.id.phone_edit, phone);
        click(login, R.id.send_msg_button);
        await(() -> !login.findViewById(R.id.send_msg_button).isEnabled());
    }

    /**
     * Builds the map AuthTask hands back, with the keys resultStatus, result and memo; result
     * holds the &-separated fields the tests vary.
     */
    private static Map<String, String> alipayAnswer(String status, String result) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", result);
        answer.put("memo", "");
        return answer;
    }

    @Test
    public void phoneRegistrationFromTheHomeTabSignsInAndLoadsTheTabs() {
        // Selecting the home tab while signed out is expected to start LoginActivity, which
        // startNext picks up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("homeTab");
        LoginActivity login = startNext(LoginActivity.class);

        sendCode(login, PHONE);
        // An unknown phone gets the registration form, so the invite code field shows.
        assertEquals(View.VISIBLE, login.findViewById(R.id.invite_code_edit).getVisibility());
        // Picks a code sure to differ from the one sent: "111111" if the backend sent "000000",
        // else "000000". The screen must then stay open and toast about the code.
        type(login, R.id.msg_code_edit, "000000".equals(backend.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(login, R.id.login_button);
        await(() -> toast() != null && toast().contains("验证码"));
        assertFalse(login.isFinishing());

        type(login, R.id.msg_code_edit, backend.lastSmsCode(PHONE));
        click(login, R.id.login_button);
        await(login::isFinishing);

        // The token the backend issued must match the one in TokenStore and in the session, and
        // the open MainActivity must refresh to the new user's name and 100.0 assets.
        String token = backend.tokenOf(PHONE);
        assertEquals(token, TokenStore.getToken());
        assertEquals(token, ProphetellApplication.session.getToken());
        assertTrue(ProphetellApplication.isLoggedIn());
        await(() -> text(main, R.id.user_name_tv).equals("用户5678"));
        await(() -> text(main, R.id.assets_text).contains("100.0"));
    }

    @Test
    public void knownPhoneGetsTheLoginFormAndFormChecksComeFirst() throws Exception {
        // signUp registers the phone first, so this time the invite code field stays hidden and no
        // reward is left pending.
        signUp(PHONE);
        LoginActivity login = open();
        // Each toast is read at once without waiting, so these refusals happen on the click
        // itself: login before a code was sent, send with no phone, then a number that fails the
        // phone format check.
        click(login, R.id.login_button);
        assertEquals(string(R.string.get_opt_first), toast());
        click(login, R.id.send_msg_button);
        assertEquals(string(R.string.phone_num_null), toast());
        type(login, R.id.phone_edit, "23912345678");
        click(login, R.id.send_msg_button);
        assertEquals(string(R.string.invalid_phone_num), toast());

        sendCode(login, PHONE);
        assertEquals(View.GONE, login.findViewById(R.id.invite_code_edit).getVisibility());
        // With the code sent but the code field empty, login is refused with otp_null.
        click(login, R.id.login_button);
        assertEquals(string(R.string.otp_null), toast());
        type(login, R.id.msg_code_edit, backend.lastSmsCode(PHONE));
        click(login, R.id.login_button);
        await(login::isFinishing);
        assertFalse(ProphetellApplication.isRewardPending());
    }

    @Test
    public void sendButtonCountsDownFromSixtyAndComesBack() {
        LoginActivity login = open();
        sendCode(login, PHONE);
        // Right after sending, the button shows the interval text with 60. One second of looper
        // time brings it to 59, and after 60 more seconds it is enabled again with the send-again
        // text.
        assertEquals(string(R.string.msg_send_interval, "60"), text(login, R.id.send_msg_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(string(R.string.msg_send_interval, "59"), text(login, R.id.send_msg_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(login.findViewById(R.id.send_msg_button).isEnabled());
        assertEquals(string(R.string.msg_send_again), text(login, R.id.send_msg_button));
    }

    @Test
    public void unboundAlipayAccountBindsAPhoneAndThenSignsInDirectly() {
        // This answer has result_code=200 and an alipay_open_id; for an account with no phone
        // bound, the screen switches to the bind-phone form and hides both third-party buttons.
        AuthTask.setAnswer(alipayAnswer("9000",
                "success=true&auth_code=A1&result_code=200&alipay_open_id=O1&user_id=2088001"));
        LoginActivity login = open();
        click(login, R.id.alipay_layout);
        await(() -> login.findViewById(R.id.alipay_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, login.findViewById(R.id.wechat_layout).getVisibility());
        assertEquals(string(R.string.bind_phone_title), text(login, R.id.title));

        sendCode(login, PHONE);
        type(login, R.id.msg_code_edit, backend.lastSmsCode(PHONE));
        click(login, R.id.login_button);
        await(login::isFinishing);

        // Once the phone is bound, a second Alipay login with the same answer finishes without the
        // phone form and yields that phone's token.
        LoginActivity again = open();
        click(again, R.id.alipay_layout);
        await(again::isFinishing);
        assertEquals(backend.tokenOf(PHONE), ProphetellApplication.session.getToken());
    }

    @Test
    public void alipayFailuresShowTheirMessages() {
        LoginActivity login = open();
        // No answer is set here, and the click is expected to end in the cancel toast.
        click(login, R.id.alipay_layout);
        await(() -> string(R.string.cancle_auth).equals(toast()));

        // A status of 4000 leads to auth_error, and a status of 9000 with result_code=202 leads to
        // account_error; none of these finish the screen.
        AuthTask.setAnswer(alipayAnswer("4000", ""));
        click(login, R.id.alipay_layout);
        await(() -> string(R.string.auth_error).equals(toast()));

        AuthTask.setAnswer(alipayAnswer("9000", "success=true&auth_code=A1&result_code=202&user_id=2088001"));
        click(login, R.id.alipay_layout);
        await(() -> string(R.string.account_error).equals(toast()));
        assertFalse(login.isFinishing());
    }

    /** Plays WeChat's part: its answer reaches WXEntryActivity as the SDK's message intent. */
    private void weChatAnswers(int errCode, String code) {
        // The response goes into a Bundle under the SDK's token key, and MMessageActV2.send
        // addresses it to this app's package, so WXEntryActivity is started to receive it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // WXEntryActivity is expected to be finishing once it has handled the answer.
        WXEntryActivity entry = startNext(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatSignInGoesThroughWXEntryActivity() {
        LoginActivity login = open();
        click(login, R.id.wechat_layout);

        // An errCode of -2 is expected to show the cancel toast; idling the looper lets the result
        // reach LoginActivity first.
        weChatAnswers(-2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.cancle_auth), toast());

        // An errCode of 0 with a code on an unbound account leads to the phone form; after
        // binding, the same code on a fresh LoginActivity signs in straight away.
        weChatAnswers(0, "wx-code-1");
        await(() -> login.findViewById(R.id.wechat_layout).getVisibility() == View.GONE);
        sendCode(login, PHONE);
        type(login, R.id.msg_code_edit, backend.lastSmsCode(PHONE));
        click(login, R.id.login_button);
        await(login::isFinishing);

        LoginActivity again = open();
        weChatAnswers(0, "wx-code-1");
        await(again::isFinishing);
    }

    @Test
    public void agreementOpensInWebViewAndItsBridgeGoesBack() throws Exception {
        LoginActivity login = open();
        // The agreement link opens WebViewActivity on the agreement page.
        click(login, R.id.agreement_tv);
        WebViewActivity web = startNext(WebViewActivity.class);
        ShadowWebView webView = shadowOf((WebView) web.findViewById(R.id.web_view));
        assertEquals("http://app.example/agreement/index.html", webView.getLastLoadedUrl());

        ((WebViewActivity.JavascriptBridge) webView.getJavascriptInterface("WebViewUtil")).onBack();
        // onBack is called on the bridge registered as WebViewUtil; idling the main looper lets
        // any work it queued run before the activity is checked to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void logoutFromSettingsEndsTheSessionEverywhere() throws Exception {
        signIn(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main, R.id.user_name_tv).equals("用户5678"));
        click(main, R.id.layout_setting);
        SettingActivity setting = startNext(SettingActivity.class);

        // Logout must clear the token on the backend, in TokenStore and in the session, and reset
        // the still-open MainActivity to the login prompt and zero assets.
        click(setting, R.id.logout_button);
        await(setting::isFinishing);

        assertNull(backend.tokenOf(PHONE));
        assertNull(TokenStore.getToken());
        assertNull(ProphetellApplication.session.getToken());
        assertFalse(ProphetellApplication.isLoggedIn());
        assertEquals(string(R.string.click_login_tips), text(main, R.id.user_name_tv));
        assertTrue(text(main, R.id.assets_text).contains("0.0"));
    }
}
