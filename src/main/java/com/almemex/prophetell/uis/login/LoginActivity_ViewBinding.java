/*
 * Connects LoginActivity's layout to its fields and click handlers. The constructor looks up each
 * required view by id in the given root, casts it to the field type, assigns it to the activity's
 * package-private fields and attaches click listeners that call the activity's methods, keeping
 * the clickable views here. unbind reverses this by clearing the fields, detaching the listeners
 * and dropping the target, and works only once.
 */
package com.almemex.prophetell.uis.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind is detected.
     */
    private LoginActivity target;

    /**
     * Held only so unbind can remove the click listeners from the same views.
     */
    private View agreementView;
    private View sendMsgView;
    private View aliPayView;
    private View weChatView;
    private View loginView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws with this description when the id is absent, so a layout missing
        // any of these views stops binding at once.
        view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'agreement_tv' and method 'go2Agreement'");
        target.agreement_tv = Utils.castView(view, R.id.agreement_tv, "field 'agreement_tv'", TextView.class);
        agreementView = view;
        // DebouncingOnClickListener suppresses a repeated click that arrives before the main
        // thread has processed the previous one, so a rapid double tap calls go2Agreement once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.go2Agreement();
            }
        });

        target.otpEdit = Utils.findRequiredViewAsType(source,
                R.id.msg_code_edit, "field 'otpEdit'", TextView.class);
        target.phoneEdit = Utils.findRequiredViewAsType(source,
                R.id.phone_edit, "field 'phoneEdit'", TextView.class);
        // These fields are typed View, so no cast is needed.
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
        target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
        target.inviteCodeEdit = Utils.findRequiredViewAsType(source,
                R.id.invite_code_edit, "field 'inviteCodeEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_msg_button, "field 'sendMsgButton' and method 'getOtp'");
        target.sendMsgButton = Utils.castView(view, R.id.send_msg_button,
                "field 'sendMsgButton'", Button.class);
        sendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getOtp();
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'aliPayLayout' and method 'aliPayLogin'");
        target.aliPayLayout = view;
        aliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.aliPayLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'weChatLayout' and method 'wechatLogin'");
        target.weChatLayout = view;
        weChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.wechatLogin();
            }
        });
        target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
        // The login button has no field in the activity, only a click method, so loginView is its
        // sole reference.
        view = Utils.findRequiredView(source, R.id.login_button, "method 'login'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target is cleared before the fields, so a repeated call fails here; the local copy is
        // still used to null the activity's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.agreement_tv = null;
        target.otpEdit = null;
        target.phoneEdit = null;
        target.view3 = null;
        target.view4 = null;
        target.view5 = null;
        target.inviteCodeEdit = null;
        target.sendMsgButton = null;
        target.aliPayLayout = null;
        target.weChatLayout = null;
        target.view6 = null;
        // Removing the listeners stops these views from calling into the activity after unbinding.
        agreementView.setOnClickListener(null);
        agreementView = null;
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
        aliPayView.setOnClickListener(null);
        aliPayView = null;
        weChatView.setOnClickListener(null);
        weChatView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
