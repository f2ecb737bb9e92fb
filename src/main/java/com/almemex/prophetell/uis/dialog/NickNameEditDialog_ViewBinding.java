/*
 * Connects NickNameEditDialog to its layout. It assigns the nickname EditText, sends image_dismiss
 * clicks to miss and verify_button clicks to verify, and unbind detaches all of these.
 */
package com.almemex.prophetell.uis.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class NickNameEditDialog_ViewBinding implements Unbinder {
  private NickNameEditDialog target;

  private View dismissImageView;
  private View verifyButtonView;

  public NickNameEditDialog_ViewBinding(NickNameEditDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks edit_verify_image_code; the message string names the field it was
    // binding.
    target.nickNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_verify_image_code, "field 'nickNameEdit'", EditText.class);
    dismissImageView = Utils.findRequiredView(source, R.id.image_dismiss, "method 'miss'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a double tap cannot submit twice.
    dismissImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.miss();
      }
    });
    verifyButtonView = Utils.findRequiredView(source, R.id.verify_button, "method 'verify'");
    verifyButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verify();
      }
    });
  }

  @Override
  public void unbind() {
    NickNameEditDialog target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameEdit = null;

    // Listeners are removed so the views no longer hold references to the dialog through the
    // anonymous classes.
    dismissImageView.setOnClickListener(null);
    dismissImageView = null;
    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
  }
}
