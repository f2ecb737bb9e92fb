/*
 * Shows one prediction event, lets the user stake on one of its options, and lets them browse its
 * comments. onCreate reads the event id from the intent, subscribes to four LiveData streams of
 * PredictVoteViewModel and requests the event detail. Every detail update rebuilds the option rows
 * and the user's own stake rows in renderEventDetail. Tapping an open option opens a stake popup
 * whose submit goes to applyVote; a successful result reloads the detail and, through
 * needsVoteEvent, posts one VoteEvent with the next detail. The comment popup pages comments by
 * the id of the last comment loaded and appends them to the shared comments list its adapter
 * shows.
 */
package com.almemex.prophetell.uis.predict;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.event.VoteEvent;
import com.almemex.prophetell.model.EventApply;
import com.almemex.prophetell.model.EventOption;
import com.almemex.prophetell.network.dto.ApplyDTO;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.CommentList;
import com.almemex.prophetell.network.response.CommentNum;
import com.almemex.prophetell.network.response.EventDetail;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.predict.adapter.CommentListAdapter;
import com.almemex.prophetell.uis.predict.viewModel.PredictVoteViewModel;
import com.almemex.prophetell.views.predict.ItemProcessView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PredictVoteActivity extends BaseActivity {
    /**
     * Taken from the "eventId" intent extra; every load in this screen uses it, and it is passed
     * on to CommentActivity.
     */
    String eventId;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.event_image)
    ImageView eventImage;
    @BindView(R.id.event_title_text)
    TextView eventTitleTV;
    @BindView(R.id.event_vote_sum)
    TextView voteSumTV;
    @BindView(R.id.event_end_time)
    TextView voteEndTimeTV;
    @BindView(R.id.options_layout)
    LinearLayout optionsLayout;
    @BindView(R.id.my_vote_layout)
    View myVoteLayout;
    @BindView(R.id.my_vote_detail_layout)
    LinearLayout myVoteDetailLayout;
    @BindView(R.id.comment_sum_text)
    TextView commentSumTV;
    /**
     * Not bound with the other views: it stays null until the comment popup is first opened, which
     * is why the comment-list observer checks it.
     */
    RecyclerView commentRecyclerView;
    @BindView(R.id.my_vote_tab_3)
    TextView myVoteTab3TV;
    /**
     * Also null until the comment popup opens; the comment-list observer only notifies it when it
     * exists.
     */
    CommentListAdapter commentAdapter;
    /**
     * Paging cursor holding the id of the last comment in comments; it is reset to "" whenever the
     * comment popup opens.
     */
    String lastCommentId;
    int commentCount;
    /**
     * Shared between the comment-list observer, which appends each page, and the adapter, which
     * renders it; opening the popup clears it.
     */
    List<CommentList.DataBean.Comment> comments = new ArrayList<>();
    PopupWindow votePopup;
    PopupWindow commentPopup;
    /**
     * Stake of the latest submit, kept so the apply-result observer can subtract it from the
     * user's usable asset.
     */
    int voteAmount;
    PredictVoteViewModel viewModel;
    /**
     * Set only after a successful vote, so exactly the next detail update posts a VoteEvent and
     * then clears it.
     */
    boolean needsVoteEvent;
    /**
     * Keeps the scroll listener from requesting another page while one is in flight; the
     * comment-list observer clears it.
     */
    private boolean isLoadingComments;
    /**
     * Copied from isHasNext of the last page received; the scroll listener only requests more
     * while it is true.
     */
    boolean hasMoreComments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_predict_vote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationIcon(R.mipmap.ic_return);
        setToolbarTitle(R.string.event_detail);

        eventId = getIntent().getStringExtra("eventId");

        viewModel = ViewModelProviders.of(this).get(PredictVoteViewModel.class);
        viewModel.getEventDetail().observe(this, new Observer<EventDetail>() {
            @Override
            public void onChanged(EventDetail eventDetail) {
                renderEventDetail(eventDetail);
                // After a vote, the reload triggered by the apply-result observer lands here, and
                // the fresh detail is broadcast once.
                if(needsVoteEvent) {
                    EventBus.getDefault().post(new VoteEvent(eventDetail.getData()));
                    needsVoteEvent = false;
                }
            }
        });
        viewModel.loadEventDetail(eventId);

        // Delivers the outcome of applyVote from the stake popup; status 0 counts as success and
        // anything else shows the server's message.
        viewModel.getApplyResult().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse result) {
                if(result.getStatus() == 0) {
                    showToast(R.string.vote_success);
                    votePopup.dismiss();
                    needsVoteEvent = true;
                    // Reloads the detail so option totals and the user's stakes include the new
                    // vote, and the VoteEvent goes out with that reload.
                    viewModel.loadEventDetail(eventId);
                    // Updates the cached asset locally instead of refetching it: with 100 usable
                    // and a stake of 15, it becomes 85.
                    ProphetellApplication.userInfo.setUsableAsset(ProphetellApplication.userInfo.getUsableAsset() - voteAmount);
                }else {
                    showToast(result.getMsg());
                }
            }
        });

        viewModel.getCommentNum().observe(this, new Observer<CommentNum>() {
            @Override
            public void onChanged(CommentNum result) {
                if(result.getStatus() == 0) {
                    // Kept in a field so the comment popup header can show the count without
                    // another request.
                    commentCount = result.getData().getCount();
                    commentSumTV.setText(getString(R.string.comment_sum_text, result.getData().getCount() + ""));
                }
            }
        });
        viewModel.getCommentList().observe(this, new Observer<CommentList>() {
            @Override
            public void onChanged(CommentList result) {
                // Cleared before the status check, so a failed page still lets the scroll listener
                // try again.
                isLoadingComments = false;
                if(result.getStatus() == 0) {
                    hasMoreComments = result.getData().isHasNext();
                    // Pages are appended, not replaced; the list is emptied only when the popup is
                    // opened again.
                    comments.addAll(result.getData().getList());
                    if(comments.size() > 0) {
                        // The last comment becomes the cursor for the next page request.
                        lastCommentId = comments.get(comments.size() - 1).getCommentId();
                    }
                    if(commentAdapter != null) {
                        commentAdapter.notifyDataSetChanged();
                    }
                    if(commentRecyclerView != null) {
                        if (comments.size() > 0) {
                            commentRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            commentRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any popup still showing when the activity is destroyed.
        if(votePopup != null && votePopup.isShowing()) {
            votePopup.dismiss();
        }
        if(commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the count also refreshes after coming back from
        // CommentActivity.
        viewModel.loadCommentNum(eventId);
    }

    @OnClick(R.id.comment_bottom_layout)
    void showCommentList() {
        // Starts each popup from an empty list and an empty cursor, so the first request fetches
        // the first page.
        comments.clear();
        lastCommentId = "";
        View view = getLayoutInflater().inflate(R.layout.layout_comment, null, false);
        commentPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        commentPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        View rootLayout = view.findViewById(R.id.pop_root_view);
        // The full-screen popup's background view closes it on tap.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPopup.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.comment_sum_text)).setText(getString(R.string.comment_sum_text, commentCount + ""));

        commentRecyclerView = view.findViewById(R.id.comment_list);
        // The adapter wraps the shared comments list, so the observer's notifyDataSetChanged
        // reaches it.
        commentAdapter = new CommentListAdapter(comments, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setAdapter(commentAdapter);
        // Likes are forwarded to the view model with the comment id and the praise status the
        // adapter reports.
        commentAdapter.setPraiseListener(new CommentListAdapter.OnPraiseListener() {
            @Override
            public void onPraise(String commentId, int praiseStatus) {
                viewModel.likeComment(commentId, praiseStatus);
            }
        });

        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState是当前RecyclerView滑动的状态
                if (!isLoadingComments && !recyclerView.canScrollVertically(1)) {
                    // 已经滑动到底端
                    if(hasMoreComments) {
                        viewModel.loadComments(eventId, lastCommentId);
                        isLoadingComments = true;
                    }
                }
            }
        });

        // The empty cursor requests the first page.
        viewModel.loadComments(eventId, "");

        view.findViewById(R.id.comment_add_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment editor for this event and closes the popup; the count is
                // refreshed in onResume on return.
                Intent intent = new Intent(PredictVoteActivity.this, CommentActivity.class);
                intent.putExtra("eventId", eventId);
                startActivity(intent);
                commentPopup.dismiss();
            }
        });
    }

    /**
     * The whole PTC typed in the stake field; an emptied field counts as 0.
     */
    private static int stake(CharSequence field) {
        // Trimmed first, so " 7 " parses as 7.
        String digits = field.toString().trim();
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Opens the stake popup for one option; eventDetail supplies the totals and ratios the award
     * estimate needs.
     */
    private void showVotePopup(final EventOption eventOption, EventDetail eventDetail) {
        View view = getLayoutInflater().inflate(R.layout.layout_vote, null, false);
        votePopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        votePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        View rootLayout = view.findViewById(R.id.pop_root_view);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                votePopup.dismiss();
            }
        });

        //填充数据
        ((TextView)view.findViewById(R.id.select_option_title)).setText(getString(R.string.select_option_title, eventOption.getLabel(), eventOption.getTitle()));
        ((TextView)view.findViewById(R.id.user_ptc_text)).setText(getString(R.string.assets_left, ProphetellApplication.userInfo.getUsableAsset() + ""));

        final EditText text = view.findViewById(R.id.vote_ptc_text);
        final TextView awardText = view.findViewById(R.id.award_ptc_text);

        // The award estimate is recomputed after every edit, including the setText calls of the
        // buttons below.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field gives 0, and the estimate is computed for a stake of 0.
                int amount = stake(s);
                String award = AppUtils.calculateAward(eventDetail.getData().getTotalBets(), eventOption.getTotalBets(),
                        eventDetail.getData().getPlatformRatio(),
                        eventDetail.getData().getOwnerRatio(), amount);
                awardText.setText(getString(R.string.vote_award_ptc_tips, award));
            }
        });
        view.findViewById(R.id.sub_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = stake(text.getText());
                // Decrements by one but never below zero: "3" becomes "2", and "0" stays "0".
                if(amount > 0) {
                    amount--;
                    text.setText(amount + "");
                }
            }
        });
        view.findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = stake(text.getText());
                // The + button stops at 20: "19" becomes "20", while a typed "25" stays as it is
                // because + does nothing.
                if(amount < 20) {
                    amount++;
                    text.setText(amount + "");
                }
            }
        });
        // The preset buttons replace the field's value, and the watcher updates the estimate.
        view.findViewById(R.id.button_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText("5");
            }
        });
        view.findViewById(R.id.button_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText("10");
            }
        });
        view.findViewById(R.id.button_15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText("15");
            }
        });
        view.findViewById(R.id.button_20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText("20");
            }
        });
        // Resets the stake to 0 without closing the popup.
        view.findViewById(R.id.button_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText("0");
            }
        });
        view.findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stake must be positive and no larger than the usable asset; with 12 usable, a
                // stake of 15 shows the not-enough toast and sends nothing.
                voteAmount = stake(text.getText());
                if(voteAmount <= 0) {
                    showToast(R.string.add_vote_ptcs);
                    return;
                }
                if(voteAmount > ProphetellApplication.userInfo.getUsableAsset()) {
                    showToast(R.string.no_enough_ptc);
                    return;
                }
                //提交投票
                ApplyDTO applyDTO = new ApplyDTO(voteAmount,
                        eventOption.getEventId(), eventOption.getId());
                // The result arrives through the getApplyResult observer registered in onCreate.
                viewModel.applyVote(applyDTO);
            }
        });
    }

    /**
     * Rebuilds the whole screen from one detail, and runs again on every detail update, such as
     * the reload after a vote.
     */
    private void renderEventDetail(final EventDetail eventDetail) {
        eventDetail.getData().calculateData();
        Picasso.get().load(eventDetail.getData().getCover()).into(eventImage);
        eventTitleTV.setText(eventDetail.getData().getTitle());
        // The string resource is passed through Html.fromHtml, so any markup in it is rendered as
        // formatted text.
        voteSumTV.setText(Html.fromHtml(getString(R.string.vote_sum, eventDetail.getData().getTotalBets() + "")));
        int eventStatus = eventDetail.getData().getStatus();
        // Status 9 is tested first, so its text wins even though its end time has passed; statuses
        // 6 to 8, or a reached end time, show the vote-ended text; otherwise the end time is
        // shown, for example for status 5 with a future end time.
        if(eventStatus == 9) {
            voteEndTimeTV.setText(getResources().getString(R.string.end_text));
            myVoteTab3TV.setText(R.string.my_vote_award_tab_award);
        }else if(eventStatus == 6 || eventStatus == 7 || eventStatus == 8 ||
                AppUtils.parseTimeMillis(eventDetail.getData().getApplyEndTime()) <= System.currentTimeMillis()) {
            voteEndTimeTV.setText(getResources().getString(R.string.vote_end_text));
        }else if(eventStatus == 5 || AppUtils.parseTimeMillis(eventDetail.getData().getApplyEndTime()) > System.currentTimeMillis()) {
            voteEndTimeTV.setText(Html.fromHtml(getString(R.string.vote_end_time, eventDetail.getData().getApplyEndTime())));
        }

        // Maps option ids to options, so the my-vote rows below can find each stake's option.
        Map<String, EventOption> eventOptionMap = new HashMap<>();

        List<EventOption> eventOptions = eventDetail.getData().getEventOptions();
        //事件选项
        optionsLayout.removeAllViews();
        for (final EventOption eventOption : eventOptions) {
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_event_detail_options_item, null);
            optionsLayout.addView(layout);
            eventOptionMap.put(eventOption.getId(), eventOption);

            Button supportButton = layout.findViewById(R.id.support_button);
            TextView optionTitle = layout.findViewById(R.id.options_title);
            ItemProcessView itemProcessView = layout.findViewById(R.id.options_process);
            TextView processText = layout.findViewById(R.id.options_process_text);
            TextView personText = layout.findViewById(R.id.options_person_text);
            TextView ptcText = layout.findViewById(R.id.options_ptc_text);

            optionTitle.setText(eventOption.getLabel() + "." + eventOption.getTitle());
            itemProcessView.setProcess(eventOption.getRatio());
            processText.setText(eventOption.getRatio() + "%");
            personText.setText(getString(R.string.event_options_persons, eventOption.getTotalUsers() + ""));
            ptcText.setText(getString(R.string.event_options_ptcs, eventOption.getTotalBets() + ""));

            // Status 9 is left to the next test, so an ended event gets the right/wrong marking
            // although its end time has passed.
            if(eventStatus != 9 && (eventStatus == 6 || eventStatus == 7 || eventStatus == 8 ||
                    AppUtils.parseTimeMillis(eventDetail.getData().getApplyEndTime()) < System.currentTimeMillis())) {
                supportButton.setEnabled(false);
                supportButton.setTextColor(getResources().getColor(R.color.color_cccccc));
            }else if(eventStatus == 9) {
                // Only the option matching the result option id keeps its button text as correct;
                // every other option is greyed, struck through and disabled.
                if(eventOption.getId().equals(eventDetail.getData().getResultOptionId())) {
                    supportButton.setText(getString(R.string.right_text));
                    supportButton.setClickable(false);
                    optionTitle.setTextColor(getResources().getColor(R.color.color_5babe4));
                }else {
                    supportButton.setText(getString(R.string.error_text));
                    supportButton.setEnabled(false);
                    supportButton.setTextColor(getResources().getColor(R.color.color_cccccc));
                    itemProcessView.setGradientColors(getResources().getColor(R.color.color_cccccc),
                            getResources().getColor(R.color.color_cccccc));
                    optionTitle.setTextColor(getResources().getColor(R.color.color_b3b3b3));
                    optionTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                }
            }else {
                // Only options that are still open get a click handler that opens the stake popup.
                supportButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVotePopup(eventOption, eventDetail);
                    }
                });
            }
        }

        List<EventApply> eventApplys = eventDetail.getData().getEventApplys();
        //我的竞猜
        if(eventApplys.size() > 0) {
            myVoteLayout.setVisibility(View.VISIBLE);

            myVoteDetailLayout.removeAllViews();

            List<String> ids = new ArrayList<>();
            for (EventApply eventApply : eventApplys) {
                // Several stakes on one option give one row: stakes on A, A and B produce two
                // rows, since the amount shown is the option's getMyVote total rather than each
                // stake.
                if(ids.contains(eventApply.getOptionId())) continue;
                ids.add(eventApply.getOptionId());
                View layout = LayoutInflater.from(this).inflate(R.layout.layout_my_vote_tab, null);
                TextView sumText = layout.findViewById(R.id.my_vote_tab_sum);
                TextView optionText = layout.findViewById(R.id.my_vote_tab_option);
                TextView awardText = layout.findViewById(R.id.my_vote_tab_award);

                optionText.setText(eventOptionMap.get(eventApply.getOptionId()).getLabel() + "." +
                        eventOptionMap.get(eventApply.getOptionId()).getTitle());
                sumText.setText(getString(R.string.event_options_ptcs, eventOptionMap.get(eventApply.getOptionId()).getMyVote() + ""));
                // For statuses 5 to 8, the payout is an estimate from the current totals and
                // ratios for the user's stake on that option.
                if(eventStatus == 5 || eventStatus == 6 ||
                        eventStatus == 7 || eventStatus == 8) {
                    awardText.setText(getString(R.string.event_options_ptcs,
                            AppUtils.calculateAward(eventDetail.getData().getTotalBets(), eventOptionMap.get(eventApply.getOptionId()).getTotalBets(),
                                    eventDetail.getData().getPlatformRatio(),
                                    eventDetail.getData().getOwnerRatio(),
                                    eventOptionMap.get(eventApply.getOptionId()).getMyVote())));
                }else if(eventStatus == 9) {
                    // Once the status is 9, only the result option shows the event's award; other
                    // options show 0. For any other status the award text keeps its layout value.
                    String award = "0";
                    if(eventDetail.getData().getResultOptionId().equals(eventApply.getOptionId())) {
                        award = eventDetail.getData().getAward() + "";
                    }
                    awardText.setText(getString(R.string.event_options_ptcs, award));
                }
                myVoteDetailLayout.addView(layout);
            }
        }else {
            myVoteLayout.setVisibility(View.GONE);
        }
    }
}
