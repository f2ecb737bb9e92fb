/*
 * Fills the five view fields of a PredictListAdapter.EventsViewHolder from an event row and nulls
 * them in unbind(). Each lookup throws if its id is missing or the view has the wrong type. A
 * second unbind() throws IllegalStateException because the stored target is already null.
 */
package com.almemex.prophetell.uis.predict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;
import com.almemex.prophetell.views.predict.PredictItemView;

public class PredictListAdapter$EventsViewHolder_ViewBinding implements Unbinder {
  private PredictListAdapter.EventsViewHolder target;

  public PredictListAdapter$EventsViewHolder_ViewBinding(PredictListAdapter.EventsViewHolder target,
      View source) {
    this.target = target;

    target.bgImage = Utils.findRequiredViewAsType(source, R.id.event_bg_image, "field 'bgImage'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'titleTV'", TextView.class);
    // predict_view must be the custom PredictItemView here, since the adapter calls setData(event)
    // on it; in the vote row, the same id is a LinearLayout.
    target.predictItemView = Utils.findRequiredViewAsType(source, R.id.predict_view, "field 'predictItemView'", PredictItemView.class);
    target.voteSumTV = Utils.findRequiredViewAsType(source, R.id.predict_vote_sum, "field 'voteSumTV'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.predict_end_time, "field 'endTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PredictListAdapter.EventsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.titleTV = null;
    target.predictItemView = null;
    target.voteSumTV = null;
    target.endTime = null;
  }
}
