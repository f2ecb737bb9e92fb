/*
 * Receives intents from the WeChat SDK and passes each to handleIntent, which calls back onReq or
 * onResp, then finishes at once without showing anything. Only sign-in responses go further,
 * posted on the default EventBus. Requests from WeChat and every other response are dropped.
 */
package com.almemex.prophetell.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.almemex.prophetell.event.WeChatLogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers its answers to this class; a sign-in answer goes on to LoginActivity as a
 * WeChatLogin event.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        // Finishing right after handleIntent is fine because onResp runs during that call, before
        // the activity goes away.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent; wxApi already exists because
        // onCreate ran before any new intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast holds because the type check matched COMMAND_SENDAUTH. errCode and code are
            // passed along unchanged for the subscriber to judge.
            EventBus.getDefault().post(new WeChatLogin(resp.errCode, ((SendAuth.Resp) resp).code));
        }
    }
}
