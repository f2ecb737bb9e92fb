/*
 * Fills the nine view fields of a MyVoteListAdapter.MyVoteHolder from an inflated vote row, and
 * clears them in unbind(). The constructor resolves each id against source. unbind() nulls exactly
 * the fields the constructor set, and throws IllegalStateException if it is called a second time.
 */
package com.almemex.prophetell.uis.predict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class MyVoteListAdapter$MyVoteHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); the null check in unbind() relies on
   * this.
   */
  private MyVoteListAdapter.MyVoteHolder target;

  public MyVoteListAdapter$MyVoteHolder_ViewBinding(MyVoteListAdapter.MyVoteHolder target,
      View source) {
    this.target = target;

    target.bgImage = Utils.findRequiredViewAsType(source, R.id.event_bg_image, "field 'bgImage'", ImageView.class);
    target.eventStatusTV = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'eventStatusTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'titleTV'", TextView.class);
    // predict_view must be a LinearLayout, because the adapter removes option rows from it and
    // adds new ones; the typed lookup throws if the layout uses another type.
    target.predictItemView = Utils.findRequiredViewAsType(source, R.id.predict_view, "field 'predictItemView'", LinearLayout.class);
    target.voteSumTV = Utils.findRequiredViewAsType(source, R.id.predict_vote_sum, "field 'voteSumTV'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.predict_end_time, "field 'endTime'", TextView.class);
    // endView is looked up untyped, because the adapter only toggles its visibility.
    target.endView = Utils.findRequiredView(source, R.id.predict_end_view, "field 'endView'");
    target.rightTV = Utils.findRequiredViewAsType(source, R.id.right_option_text, "field 'rightTV'", TextView.class);
    target.awardTV = Utils.findRequiredViewAsType(source, R.id.award_text, "field 'awardTV'", TextView.class);
  }

  @Override
  public void unbind() {
    MyVoteListAdapter.MyVoteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.eventStatusTV = null;
    target.titleTV = null;
    target.predictItemView = null;
    target.voteSumTV = null;
    target.endTime = null;
    target.endView = null;
    target.rightTV = null;
    target.awardTV = null;
  }
}
