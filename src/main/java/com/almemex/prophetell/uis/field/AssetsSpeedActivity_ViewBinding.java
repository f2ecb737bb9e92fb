/*
 * Connects AssetsSpeedActivity's @BindView fields and its two click handlers to the views under a
 * given root. The constructor looks up each required view and installs debouncing listeners that
 * call go2Share and go2Vote. unbind reverses this and may run only once.
 */
package com.almemex.prophetell.uis.field;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class AssetsSpeedActivity_ViewBinding implements Unbinder {
  private AssetsSpeedActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's own field is cleared;
   * voteButtonView serves the vote button the same way.
   */
  private View inviteButtonView;

  private View voteButtonView;

  public AssetsSpeedActivity_ViewBinding(final AssetsSpeedActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw IllegalStateException naming
    // the field, so the layout must hold every bound id.
    target.inviteFriendTV = Utils.findRequiredViewAsType(source, R.id.invite_friend_text, "field 'inviteFriendTV'", TextView.class);
    target.inviteFriendNumTV = Utils.findRequiredViewAsType(source, R.id.task_invite_frend_num, "field 'inviteFriendNumTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_friend_button, "field 'inviteButton' and method 'go2Share'");
    target.inviteButton = Utils.castView(view, R.id.invite_friend_button, "field 'inviteButton'", Button.class);
    inviteButtonView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a quick double tap starts only one InviteFriendActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2Share();
      }
    });
    target.loginDailyTV = Utils.findRequiredViewAsType(source, R.id.text_daily_invite, "field 'loginDailyTV'", TextView.class);
    target.loginDailyButton = Utils.findRequiredViewAsType(source, R.id.daily_login_button, "field 'loginDailyButton'", Button.class);
    target.voteTV = Utils.findRequiredViewAsType(source, R.id.text_vote, "field 'voteTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vote_button, "field 'voteButton' and method 'go2Vote'");
    target.voteButton = Utils.castView(view, R.id.vote_button, "field 'voteButton'", Button.class);
    voteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.go2Vote();
      }
    });
  }

  @Override
  public void unbind() {
    AssetsSpeedActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteFriendTV = null;
    target.inviteFriendNumTV = null;
    target.inviteButton = null;
    target.loginDailyTV = null;
    target.loginDailyButton = null;
    target.voteTV = null;
    target.voteButton = null;

    // Removing the listeners drops the references from the views to this binding, and through it
    // to the activity.
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
    voteButtonView.setOnClickListener(null);
    voteButtonView = null;
  }
}
