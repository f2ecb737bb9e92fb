package com.almemex.prophetell.uis.app;

import android.view.View;
import android.widget.TextView;

import com.almemex.prophetell.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife binding for NullViewHolder: the constructor finds R.id.nullTV in the source view and
 * stores it in the holder's field, and unbind clears it again.
 */
public class NullViewHolder_ViewBinding implements Unbinder {
  private NullViewHolder target;

  public NullViewHolder_ViewBinding(NullViewHolder target, View source) {
    this.target = target;

    target.nullTV = Utils.findRequiredViewAsType(source, R.id.nullTV, "field 'nullTV'", TextView.class);
  }

  @Override
  public void unbind() {
    NullViewHolder target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nullTV = null;
  }
}
