/*
 * Binds MyVoteActivity's my_vote_list RecyclerView from a root view and clears that field again on
 * unbind.
 */
package com.almemex.prophetell.uis.predict;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class MyVoteActivity_ViewBinding implements Unbinder {
  private MyVoteActivity activity;

  public MyVoteActivity_ViewBinding(MyVoteActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    activity.myVoteListView = Utils.findRequiredViewAsType(view, R.id.my_vote_list, "field 'myVoteListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyVoteActivity target = this.activity;
    // A second unbind throws, since the first one cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.myVoteListView = null;
  }
}
