/*
 * Connects PredictVoteActivity's annotated view fields to the views of its layout and routes taps
 * on comment_bottom_layout to showCommentList. unbind later drops every field and the click
 * listener so the activity no longer holds those views.
 */
package com.almemex.prophetell.uis.predict;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class PredictVoteActivity_ViewBinding implements Unbinder {
  private PredictVoteActivity target;

  private View commentBottomLayout;

  /**
   * Each lookup is required, so a missing id or wrong view type fails here with the field's name
   * in the message.
   */
  public PredictVoteActivity_ViewBinding(final PredictVoteActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'eventImage'", ImageView.class);
    target.eventTitleTV = Utils.findRequiredViewAsType(source, R.id.event_title_text, "field 'eventTitleTV'", TextView.class);
    target.voteSumTV = Utils.findRequiredViewAsType(source, R.id.event_vote_sum, "field 'voteSumTV'", TextView.class);
    target.voteEndTimeTV = Utils.findRequiredViewAsType(source, R.id.event_end_time, "field 'voteEndTimeTV'", TextView.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.options_layout, "field 'optionsLayout'", LinearLayout.class);
    target.myVoteLayout = Utils.findRequiredView(source, R.id.my_vote_layout, "field 'myVoteLayout'");
    target.myVoteDetailLayout = Utils.findRequiredViewAsType(source, R.id.my_vote_detail_layout, "field 'myVoteDetailLayout'", LinearLayout.class);
    target.commentSumTV = Utils.findRequiredViewAsType(source, R.id.comment_sum_text, "field 'commentSumTV'", TextView.class);
    target.myVoteTab3TV = Utils.findRequiredViewAsType(source, R.id.my_vote_tab_3, "field 'myVoteTab3TV'", TextView.class);
    View view;
    // The comment bar view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.comment_bottom_layout, "method 'showCommentList'");
    commentBottomLayout = view;
    // DebouncingOnClickListener drops further taps that arrive before the current click has been
    // handled, so showCommentList does not open stacked popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCommentList();
      }
    });
  }

  @Override
  public void unbind() {
    PredictVoteActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.eventImage = null;
    target.eventTitleTV = null;
    target.voteSumTV = null;
    target.voteEndTimeTV = null;
    target.optionsLayout = null;
    target.myVoteLayout = null;
    target.myVoteDetailLayout = null;
    target.commentSumTV = null;
    target.myVoteTab3TV = null;

    // The listener is removed because it refers to the activity through target.
    commentBottomLayout.setOnClickListener(null);
    commentBottomLayout = null;
  }
}
