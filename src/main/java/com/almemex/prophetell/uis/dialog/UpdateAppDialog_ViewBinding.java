/*
 * Connects UpdateAppDialog to its layout. One lookup of image_dismiss supplies both the
 * cancleImage field and the miss click; update_text fills updateTV, and update_button clicks go to
 * goUpdate. unbind clears the fields and listeners.
 */
package com.almemex.prophetell.uis.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class UpdateAppDialog_ViewBinding implements Unbinder {
  private UpdateAppDialog target;

  private View dismissImageView;
  private View updateButtonView;

  public UpdateAppDialog_ViewBinding(UpdateAppDialog target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click handler; the message names both, so
    // a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.image_dismiss, "field 'cancleImage' and method 'miss'");
    // castView throws with the field name when the view is not an ImageView.
    target.cancleImage = Utils.castView(view, R.id.image_dismiss, "field 'cancleImage'", ImageView.class);
    dismissImageView = view;
    // Debounced, so a fast double tap calls miss only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.miss();
      }
    });
    target.updateTV = Utils.findRequiredViewAsType(source, R.id.update_text, "field 'updateTV'", TextView.class);
    // Only a click method is bound here, with no field, so the view is kept only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.update_button, "method 'goUpdate'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAppDialog target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleImage = null;
    target.updateTV = null;

    // Listeners are cleared so the views stop referencing the dialog after unbind.
    dismissImageView.setOnClickListener(null);
    dismissImageView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
