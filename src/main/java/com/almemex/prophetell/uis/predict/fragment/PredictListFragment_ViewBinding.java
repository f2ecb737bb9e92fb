/*
 * Connects PredictListFragment to its inflated layout. The constructor looks up the list, refresh
 * layout and app bar by id, stores them in the fragment's package-visible fields, and sends
 * my-vote button clicks to goMyVote. unbind undoes this by nulling the fields and detaching the
 * listener, and the base binding class handles its own part in both steps.
 */
package com.almemex.prophetell.uis.predict.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;
import com.almemex.prophetell.uis.BaseFragment_ViewBinding;

public class PredictListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PredictListFragment target;

  private View myVoteButton;

  @UiThread
  public PredictListFragment_ViewBinding(final PredictListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with the quoted field name if the id is missing or the view has a different type.
    target.predictListView = Utils.findRequiredViewAsType(source, R.id.predict_list, "field 'predictListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    myVoteButton = Utils.findRequiredView(source, R.id.my_vote_button, "method 'goMyVote'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // goMyVote once.
    myVoteButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMyVote();
      }
    });
  }

  @Override
  public void unbind() {
    PredictListFragment target = this.target;
    // Calling unbind a second time throws an error; it is not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.predictListView = null;
    target.refreshLayout = null;
    target.appBarLayout = null;

    myVoteButton.setOnClickListener(null);
    myVoteButton = null;

    super.unbind();
  }
}
