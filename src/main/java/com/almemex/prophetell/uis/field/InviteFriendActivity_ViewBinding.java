/*
 * Binds InviteFriendActivity's three view fields and its copy, shareFriend and shareMoment
 * handlers to a root view. Each handler runs through a debouncing listener. unbind nulls the
 * fields and detaches the three listeners, and throws if called again.
 */
package com.almemex.prophetell.uis.field;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  private View copyButtonView;

  private View shareWechatView;

  private View shareMomentView;

  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    target.leftInviteNumTV = Utils.findRequiredViewAsType(source, R.id.left_invite_text, "field 'leftInviteNumTV'", TextView.class);
    target.inviteCodeTV = Utils.findRequiredViewAsType(source, R.id.invite_code_text, "field 'inviteCodeTV'", TextView.class);
    // qrImage is bound as a field only, and no listener is set on it.
    target.qrImage = Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'qrImage'", ImageView.class);
    // The view is found only to attach the listener, and copyButtonView keeps it so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.copy_button, "method 'copy'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share_wechat, "method 'shareFriend'");
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share_wechat_moment, "method 'shareMoment'");
    shareMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMoment();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftInviteNumTV = null;
    target.inviteCodeTV = null;
    target.qrImage = null;

    // Removing each listener breaks the reference from the view to the activity held through
    // target.
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareMomentView.setOnClickListener(null);
    shareMomentView = null;
  }
}
