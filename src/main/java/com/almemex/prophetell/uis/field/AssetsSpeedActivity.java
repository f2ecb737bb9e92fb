/*
 * Shows the three asset speed-up tasks (inviting friends, daily login and voting) and their
 * rewards. onCreate gets an AssetsSpeedViewModel, attaches an observer to its speed-up data and
 * then calls loadSpeedUp, so each response rewrites every label and button. The invite button
 * opens InviteFriendActivity with the last invite count. The vote button closes the screen and
 * posts an event.
 */
package com.almemex.prophetell.uis.field;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almemex.prophetell.R;
import com.almemex.prophetell.event.BaseEvent;
import com.almemex.prophetell.network.response.AssetsSpeedUp;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.field.viewModel.AssetsSpeedViewModel;

import org.greenrobot.eventbus.EventBus;

public class AssetsSpeedActivity extends BaseActivity {

    @BindView(R.id.invite_friend_text)
    TextView inviteFriendTV;
    @BindView(R.id.task_invite_frend_num)
    TextView inviteFriendNumTV;
    @BindView(R.id.invite_friend_button)
    Button inviteButton;
    @BindView(R.id.text_daily_invite)
    TextView loginDailyTV;
    @BindView(R.id.daily_login_button)
    Button loginDailyButton;
    @BindView(R.id.text_vote)
    TextView voteTV;
    @BindView(R.id.vote_button)
    Button voteButton;

    /**
     * Invite count from the latest response. It is null until the first response arrives, and
     * go2Share passes it as the "invite" extra.
     */
    String inviteNum;


    /**
     * Clicks reach here through the listener that AssetsSpeedActivity_ViewBinding sets on
     * R.id.invite_friend_button.
     */
    @OnClick
    void go2Share() {
        Intent intent = new Intent(this, InviteFriendActivity.class);
        intent.putExtra("invite",inviteNum);
        startActivity(intent);
    }

    /**
     * Wired to R.id.vote_button. This screen closes first, then CHANGE_PREDICT_TAB is posted for
     * whichever subscriber handles voting.
     */
    @OnClick
    void go2Vote() {
        finish();
        EventBus.getDefault().post(new BaseEvent(BaseEvent.CHANGE_PREDICT_TAB));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assets_speed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationIcon(R.mipmap.ic_return);
        this.setToolbarTitle(R.string.assets_speed_up);

            // The observer is attached before loadSpeedUp is called below. With the activity as
            // owner, it only fires while the activity is at least started.
            final AssetsSpeedViewModel viewModel = ViewModelProviders.of(this)
                    .get(AssetsSpeedViewModel.class);

            viewModel.getSpeedUp().observe(this, new Observer<AssetsSpeedUp>() {
                @Override
                public void onChanged(AssetsSpeedUp speedUp) {
                    // Status 1 marks the invite task finished, so the button is disabled and shows
                    // the finished label; any other status only changes the label, to the computed
                    // reward.
                    if(speedUp.getData().getInvite().getStatus() == 1) {
                        inviteButton.setText(getString(R.string.finsh_task));
                        inviteButton.setEnabled(false);
                    } else {
                        // Reward is the add-force string without its first character times the
                        // invite count. For "+5" and "10", substring(1) gives "5", so the label
                        // gets "50". A non-numeric remainder or count makes parseInt throw
                        // NumberFormatException inside onChanged.
                        inviteButton.setText(getString(R.string.task_inviate_get,""+ Integer.parseInt(speedUp.getData().getInvite().getInviteAddForceStr().substring(1))*Integer.parseInt(speedUp.getData().getInvite().getInviteNum())));
                    }
                    inviteFriendTV.setText(getString(R.string.task_inviate_friend,speedUp.getData().getInvite().getInviteAddForceStr()));
                    inviteFriendNumTV.setText(getString(R.string.task_inviate_10_tips,speedUp.getData().getInvite().getInviteNum()));
                    inviteNum = speedUp.getData().getInvite().getInviteNum();

                    loginDailyTV.setText(getString(R.string.login_first_get,speedUp.getData().getLogin().getAddForceStr()));
                    // The daily login task is always shown finished and disabled; no status from
                    // the response is read for it.
                    loginDailyButton.setText(getString(R.string.finsh_task));
                    loginDailyButton.setEnabled(false);

                    voteTV.setText(getString(R.string.vote_first_get,speedUp.getData().getApplyEvent().getAddForceStr()));

                    // The vote task follows the same status-1 rule as the invite task.
                    if(speedUp.getData().getApplyEvent().getStatus() == 1) {
                        voteButton.setText(getString(R.string.finsh_task));
                        voteButton.setEnabled(false);
                    } else {
                        voteButton.setText(getString(R.string.vote_first));
                    }

                }
            });
            viewModel.loadSpeedUp();
        }
}
