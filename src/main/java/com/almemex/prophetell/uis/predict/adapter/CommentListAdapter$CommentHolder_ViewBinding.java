/*
 * Fills the view fields of a CommentListAdapter.CommentHolder from an inflated comment row, and
 * clears them again in unbind(). The constructor looks up each of the seven views by resource id,
 * and unbind() nulls the same fields. unbind() works only once per binding: a second call finds
 * the stored target already null and throws.
 */
package com.almemex.prophetell.uis.predict.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class CommentListAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind(); a null value afterwards marks the binding as used up.
   */
  private CommentListAdapter.CommentHolder target;

  public CommentListAdapter$CommentHolder_ViewBinding(CommentListAdapter.CommentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing from source or
    // the view has the wrong type, so the row layout must contain all seven ids.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_photo_image, "field 'userImage'", ImageView.class);
    target.praiseView = Utils.findRequiredView(source, R.id.praise_layout, "field 'praiseView'");
    target.praiseImage = Utils.findRequiredViewAsType(source, R.id.praise_image, "field 'praiseImage'", ImageView.class);
    target.praiseTV = Utils.findRequiredViewAsType(source, R.id.praise_text, "field 'praiseTV'", TextView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTV'", TextView.class);
    target.commentContentTV = Utils.findRequiredViewAsType(source, R.id.comment_content_text, "field 'commentContentTV'", TextView.class);
    target.commentTimeTV = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTimeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentListAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.praiseView = null;
    target.praiseImage = null;
    target.praiseTV = null;
    target.userNameTV = null;
    target.commentContentTV = null;
    target.commentTimeTV = null;
  }
}
