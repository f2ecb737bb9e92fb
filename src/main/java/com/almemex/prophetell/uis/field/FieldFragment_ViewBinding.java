/*
 * Wires FieldFragment's eight view fields and four click handlers to a root view, after
 * BaseFragment_ViewBinding has bound the base class. rootLayout is both a field and the trigger
 * for showRanking, while the three buttons are bound for clicks only. unbind clears the fields,
 * detaches every listener it set and then calls the base unbind.
 */
package com.almemex.prophetell.uis.field;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;
import com.almemex.prophetell.uis.BaseFragment_ViewBinding;
import com.almemex.prophetell.views.mine.MineView;

public class FieldFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FieldFragment target;

  private View rootLayoutView;

  private View approveForceView;

  private View inviteFriendView;

  private View forceDescView;

  public FieldFragment_ViewBinding(final FieldFragment target, View source) {
    // The base binding runs first, so base-class fields are set before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    target.assetsTV = Utils.findRequiredViewAsType(source, R.id.assets_text, "field 'assetsTV'", TextView.class);
    target.forceTV = Utils.findRequiredViewAsType(source, R.id.force_text, "field 'forceTV'", TextView.class);
    target.mineView = Utils.findRequiredViewAsType(source, R.id.mine_view, "field 'mineView'", MineView.class);
    // Bound as a plain View, so any view type in the layout is accepted for this id.
    target.noCandyLayout = Utils.findRequiredView(source, R.id.layout_no_candy, "field 'noCandyLayout'");
    target.forceRankingLayout = Utils.findRequiredViewAsType(source, R.id.force_ranking_layout, "field 'forceRankingLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.force_ranking_root_layout, "field 'rootLayout' and method 'showRanking'");
    target.rootLayout = Utils.castView(view, R.id.force_ranking_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRanking();
      }
    });
    target.perdayPTCTV = Utils.findRequiredViewAsType(source, R.id.perday_ptc_text, "field 'perdayPTCTV'", TextView.class);
    target.no_coinTV = Utils.findRequiredViewAsType(source, R.id.coin_text, "field 'no_coinTV'", TextView.class);
    // A click-only binding: the view is looked up just to attach the listener, and
    // approveForceView keeps it so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.button_approve_force, "method 'goAssetsSpeed'");
    approveForceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAssetsSpeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_invite_friend, "method 'go2InviteFriend'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2InviteFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_force_desc, "method 'go2ForceDesc'");
    forceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2ForceDesc();
      }
    });
  }

  @Override
  public void unbind() {
    FieldFragment target = this.target;
    // A second call throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assetsTV = null;
    target.forceTV = null;
    target.mineView = null;
    target.noCandyLayout = null;
    target.forceRankingLayout = null;
    target.rootLayout = null;
    target.perdayPTCTV = null;
    target.no_coinTV = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    approveForceView.setOnClickListener(null);
    approveForceView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    forceDescView.setOnClickListener(null);
    forceDescView = null;

    // The base unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
