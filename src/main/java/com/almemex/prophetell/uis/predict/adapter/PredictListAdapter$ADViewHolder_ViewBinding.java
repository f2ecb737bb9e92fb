/*
 * Fills the three view fields of a PredictListAdapter.ADViewHolder from an ad row and clears them
 * in unbind(), which throws if the binding has already been cleared.
 */
package com.almemex.prophetell.uis.predict.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class PredictListAdapter$ADViewHolder_ViewBinding implements Unbinder {
  private PredictListAdapter.ADViewHolder target;

  public PredictListAdapter$ADViewHolder_ViewBinding(PredictListAdapter.ADViewHolder target,
      View source) {
    this.target = target;

    target.ad_bgImage = Utils.findRequiredViewAsType(source, R.id.event_ad_bg_image, "field 'ad_bgImage'", ImageView.class);
    target.adTitleTV = Utils.findRequiredViewAsType(source, R.id.ad_title_text, "field 'adTitleTV'", TextView.class);
    // The typed lookup throws if ad_button is missing or is not a Button, and names the field
    // adButton in its message.
    target.adButton = Utils.findRequiredViewAsType(source, R.id.ad_button, "field 'adButton'", Button.class);
  }

  @Override
  public void unbind() {
    PredictListAdapter.ADViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_bgImage = null;
    target.adTitleTV = null;
    target.adButton = null;
  }
}
