/*
 * Lists the events the user has voted on. Each row shows the cover, title, total bets, a status
 * line, and either the option breakdown or the result. onBindViewHolder calls
 * event.calculateData() before reading any totals, then picks the status and end-time texts from
 * the event's status code and apply end time. Rows with status 9 show the matching result option
 * and the award. Other rows fill predictItemView through showLimitedOptions, whose footer switches
 * back and forth with showAllOptions. Tapping a row opens PredictVoteActivity for that event's id.
 */
package com.almemex.prophetell.uis.predict.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.model.Event;
import com.almemex.prophetell.model.EventOption;
import com.almemex.prophetell.uis.predict.PredictVoteActivity;
import com.almemex.prophetell.views.predict.ItemProcessView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的投票adapter
 */

public class MyVoteListAdapter extends RecyclerView.Adapter<MyVoteListAdapter.MyVoteHolder>{

    /**
     * The caller's list; the row click handler indexes into it by adapter position, so positions
     * must match this list.
     */
    List<Event> events;
    Context context;

    public MyVoteListAdapter(List<Event> events, Context context) {
        this.events = events;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(MyVoteHolder holder, int position) {
        final Event event = events.get(position);
        Picasso.get().load(event.getCover()).into(holder.bgImage);
        holder.titleTV.setText(event.getTitle());

        String status = "";
        int myVoteStatus = event.getStatus();

        // Called before getTotalBets() is read below and before the option rows read per-option
        // totals and ratios.
        event.calculateData();

        holder.voteSumTV.setText(Html.fromHtml(context.getString(R.string.vote_sum,"" + event.getTotalBets())));

        // Branches are tried in order. Status 9 gives end_text. Status 6, 7 or 8, or an apply end
        // time at or before now, gives wait_end and vote_end_text. Otherwise status 5 or a future
        // end time gives apply_ing and the formatted end time. Example: status 5 with an end time
        // already past lands in the second branch.
        if (myVoteStatus == 9){
            status = context.getResources().getString(R.string.end_text);
            holder.endTime.setText(context.getResources().getString(R.string.end_text));
        }else if (myVoteStatus == 6 || myVoteStatus == 7 || myVoteStatus == 8 || AppUtils.parseTimeMillis(event.getApplyEndTime()) <= System.currentTimeMillis()){
            status = context.getResources().getString(R.string.wait_end);
            holder.endTime.setText(context.getResources().getString(R.string.vote_end_text));
        }else if (myVoteStatus == 5 || AppUtils.parseTimeMillis(event.getApplyEndTime()) > System.currentTimeMillis()){
            status = context.getResources().getString(R.string.apply_ing);
            holder.endTime.setText(Html.fromHtml(context.getString(R.string.vote_end_time,event.getApplyEndTime())));
        }
        holder.eventStatusTV.setText(status);

        // Status 9 swaps the option list for the result view. Both visibilities are set in each
        // branch, so a recycled row switches cleanly between the two forms.
        if (myVoteStatus == 9){
            holder.predictItemView.setVisibility(View.GONE);
            holder.endView.setVisibility(View.VISIBLE);

            List<EventOption> eventOptions = event.getEventOptions();
            // Shows the first option whose id equals getResultOptionId(), as "label.title". If no
            // option matches, rightTV keeps whatever text it already had.
            for (EventOption option : eventOptions){
                if (option.getId().equals(event.getResultOptionId())){
                    holder.rightTV.setText(context.getString(R.string.vote_right_option,option.getLabel() + "." + option.getTitle()));
                    break;
                }
            }

            holder.awardTV.setText(context.getString(R.string.vote_get_award,"" + event.getAward()));
        }else{
            //赛事进行中（预测未开奖）
            holder.predictItemView.setVisibility(View.VISIBLE);
            holder.endView.setVisibility(View.GONE);
            showLimitedOptions(holder.predictItemView,event);
        }
    }

    @Override
    public MyVoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.layout_my_vote_list_item,parent,false);
        MyVoteHolder myVoteHolder = new MyVoteHolder(view);

        // Created once per holder; it looks up the event at click time, so it follows the row as
        // the row is rebound.
        myVoteHolder.listener = new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(context, PredictVoteActivity.class);
                // Passes the event id under the key "eventId".
                intent.putExtra("eventId",events.get(pos).getId());
                context.startActivity(intent);
            }
        };

        return myVoteHolder;
    }

    /**
     * 列表项构造器
     */
    private View createOptionView(EventOption option,Event event){
        // Inflated with a null parent, so the item layout's own layout params are dropped and the
        // LinearLayout applies its defaults when the row is added.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_options_item,null);
        TextView optionText = itemView.findViewById(R.id.text_option);
        TextView voteText = itemView.findViewById(R.id.text_option_vote);
        ItemProcessView processView = itemView.findViewById(R.id.process_item);
        TextView processText = itemView.findViewById(R.id.process_text);

        // The personal line shows only when getMyVote() is non-zero. It then gives the stake and
        // AppUtils.calculateAward's result, computed from the event total, the option total, the
        // platform and owner ratios, and the stake.
        if (option.getMyVote() == 0){
            voteText.setVisibility(View.GONE);
        }else{
            voteText.setVisibility(View.VISIBLE);
            voteText.setText(context.getString(R.string.vote_and_award_tips,"" + option.getMyVote(), AppUtils.calculateAward(event.getTotalBets(),option.getTotalBets(),event.getPlatformRatio(),event.getOwnerRatio(),option.getMyVote())));
        }

        optionText.setText(option.getLabel() + "." + option.getTitle());
        // The same ratio drives both the bar and the text; for example, a ratio of 40 shows "40%".
        processView.setProcess(option.getRatio());
        processText.setText(option.getRatio() + "%");

        return itemView;
    }

    /**
     * 显示limit个item
     */
    private void showLimitedOptions(final LinearLayout container, final Event event){
        // Clears earlier rows first, because the container is reused across binds and both toggles
        // rebuild it from scratch.
        container.removeAllViews();

        for (int i=0;i<event.getEventOptions().size();i++){
            // With more than four options, only the first three are shown, followed by the expand
            // footer. For six options, i = 0, 1 and 2 add rows, then i = 3 adds the footer and
            // stops. With four or fewer, every option is shown and no footer is added.
            if (event.getEventOptions().size() > 4){
                //如果有更多项，则插入footer
                if (i > 2){
                    View moreView = LayoutInflater.from(context).inflate(R.layout.layout_options_more,null,false);
                    View moreLayout = moreView.findViewById(R.id.more_layout);
                    TextView showText = moreView.findViewById(R.id.show_text);
                    TextView moreText = moreView.findViewById(R.id.more_text);
                    ImageView showImage = moreView.findViewById(R.id.show_image);

                    showImage.setImageResource(R.mipmap.ic_show_more);
                    moreText.setVisibility(View.VISIBLE);
                    showText.setText(context.getString(R.string.show_tips));

                    // Tapping the footer rebuilds this container with every option and a collapse
                    // footer.
                    moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAllOptions(container,event);
                        }
                    });
                    container.addView(moreView);
                    break;
                }
            }
            View itemView = createOptionView(event.getEventOptions().get(i),event);
            container.addView(itemView);
        }
    }

    /**
     * Rebuilds the container with every option, followed by a footer in its collapse form: the
     * hide icon, more_text gone and the hiden_tips text. Tapping that footer goes back to
     * showLimitedOptions. showLimitedOptions leads here only when there are more than four
     * options.
     */
    private void showAllOptions(final LinearLayout container, final Event event){
        container.removeAllViews();

        for (int i=0;i<event.getEventOptions().size();i++){
            View itemView = createOptionView(event.getEventOptions().get(i),event);
            container.addView(itemView);
        }

        View moreView = LayoutInflater.from(context).inflate(R.layout.layout_options_more,null,false);
        View moreLayout = moreView.findViewById(R.id.more_layout);
        TextView showText = moreView.findViewById(R.id.show_text);
        TextView moreText = moreView.findViewById(R.id.more_text);
        ImageView showImage = moreView.findViewById(R.id.show_image);

        showImage.setImageResource(R.mipmap.ic_hiden_more);
        moreText.setVisibility(View.GONE);
        showText.setText(context.getString(R.string.hiden_tips));

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLimitedOptions(container,event);
            }
        });
        container.addView(moreView);
    }

    /**
     * Row views bound by ButterKnife, plus a click listener that onCreateViewHolder assigns right
     * after construction.
     */
    class MyVoteHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.event_bg_image)
        ImageView bgImage;
        @BindView(R.id.status_text)
        TextView eventStatusTV;
        @BindView(R.id.event_title)
        TextView titleTV;
        @BindView(R.id.predict_view)
        LinearLayout predictItemView;
        @BindView(R.id.predict_vote_sum)
        TextView voteSumTV;
        @BindView(R.id.predict_end_time)
        TextView endTime;
        @BindView(R.id.predict_end_view)
        View endView;
        @BindView(R.id.right_option_text)
        TextView rightTV;
        @BindView(R.id.award_text)
        TextView awardTV;

        /**
         * Assigned by onCreateViewHolder after the constructor returns; the click handler reads it
         * only at tap time, by which point it is set.
         */
        OnItemClickListener listener;

        public MyVoteHolder(final View view) {
            super(view);
            ButterKnife.bind(this,view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition() gives the holder's current position, which the listener uses
                    // to index events.
                    listener.onItemClick(getPosition());
                }
            });
        }
    }

    interface OnItemClickListener{
        void onItemClick(int pos);
    }
}
