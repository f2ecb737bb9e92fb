/*
 * Shows the user's invite code and remaining invite count, copies the code to the clipboard and
 * shares a screenshot of the page to WeChat. onCreate observes the invite code from an
 * AssetsSpeedViewModel, starts loadInviteCode and registers the WeChat API. The share handlers
 * capture the constraint_layout view as a bitmap and send it as an image message.
 */
package com.almemex.prophetell.uis.field;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almemex.prophetell.R;
import com.almemex.prophetell.network.response.InviteCode;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.field.viewModel.AssetsSpeedViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.left_invite_text)
    TextView leftInviteNumTV;
    @BindView(R.id.invite_code_text)
    TextView inviteCodeTV;
    @BindView(R.id.qr_code_image)
    ImageView qrImage;

    private IWXAPI wxApi;

    /**
     * Draws the current constraint_layout into a new ARGB_8888 bitmap of its on-screen size, at 4
     * bytes a pixel, so 1080 by 1920 takes 8,294,400 bytes. A view not yet laid out has width or
     * height 0, which makes createBitmap throw IllegalArgumentException.
     */
    private Bitmap captureView() {
        ViewGroup view = findViewById(R.id.constraint_layout);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationIcon(R.mipmap.ic_return);
        this.setToolbarTitle(R.string.invite_code_title);

        // This instance is scoped to this activity and is separate from the one
        // AssetsSpeedActivity uses, though the class is the same.
        final AssetsSpeedViewModel viewModel = ViewModelProviders.of(this)
                .get(AssetsSpeedViewModel.class);
        viewModel.getInviteCode().observe(this, new Observer<InviteCode>() {
            @Override
            public void onChanged(InviteCode inviteCode) {
                inviteCodeTV.setText(inviteCode.getData().getInviteCode());
                // left_invite_num is filled with the unused and total times as strings and parsed
                // as HTML, so the resource can style the numbers.
                leftInviteNumTV.setText(Html.fromHtml(getString(R.string.left_invite_num,
                        inviteCode.getData().getUnuseTimes() + "", inviteCode.getData().getTotalTimes() + "")));
            }
        });

        viewModel.loadInviteCode();

        // registerApp must run before sendReq in shareImage, and both calls use the same app id
        // string.
        wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID",
                true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick
    void shareFriend() {
        // WXSceneSession sends the image to a chat.
        shareImage(SendMessageToWX.Req.WXSceneSession, captureView());
    }

    @OnClick
    void shareMoment() {
        // WXSceneTimeline posts the image to Moments.
        shareImage(SendMessageToWX.Req.WXSceneTimeline, captureView());
    }

    /**
     * type is a SendMessageToWX.Req scene constant. The bitmap is wrapped as image object, then
     * message, then request, and sent through the registered wxApi.
     */
    private void shareImage(int type, Bitmap bmp) {
        //创建图片对象
        WXImageObject imageObject = new WXImageObject(bmp);

        //创建WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        //创建Req对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = type;

        //调用api发送数据
        wxApi.sendReq(req);
    }

    @OnClick
    void copy() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Before the code loads, this copies whatever text inviteCodeTV holds from the layout.
        cmb.setPrimaryClip(ClipData.newPlainText("text", getString(R.string.copy_invate_code,
                inviteCodeTV.getText().toString())));
        showToast(R.string.copy_success);
    }
}
