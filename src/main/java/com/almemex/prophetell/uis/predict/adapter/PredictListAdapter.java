/*
 * Shows a mixed list of prediction events and ads in one RecyclerView. getItemViewType reads each
 * item's content type, and onCreateViewHolder inflates the event or ad layout for that type.
 * onBindViewHolder fills the row: events get the cover, title, option summary, total bets and an
 * end-time line, while ads get the cover, link title and an optional button. Row taps and
 * ad-button taps go, by list position, to the OnContentClickListener given to setListener.
 */
package com.almemex.prophetell.uis.predict.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.model.Event;
import com.almemex.prophetell.views.predict.PredictItemView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 预测列表适配器
 */
public class PredictListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; getItemViewType returns 0 for any other content type.
     */
    private int eventViewType = 1;
    private int adViewType = 2;
    List<Event> events;
    Context context;
    OnContentClickListener contentListener;

    public PredictListAdapter(List<Event> events, Context context) {
        this.events = events;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Event event = events.get(position);

        // Branches on the holder's type, so an item whose content type is neither EVENT nor AD is
        // bound through the ad branch. This matches the ad holder that onCreateViewHolder creates
        // for type 0.
        if (eventViewType == holder.getItemViewType()){
            // calculateData() runs before setData and getTotalBets read the event.
            event.calculateData();
            EventsViewHolder eventsViewHolder = (EventsViewHolder) holder;
            Picasso.get().load(event.getCover()).into(eventsViewHolder.bgImage);
            eventsViewHolder.titleTV.setText(event.getTitle());
            eventsViewHolder.predictItemView.setData(event);
            eventsViewHolder.voteSumTV.setText(Html.fromHtml(context.getString(R.string.vote_sum,"" + event.getTotalBets())));

            int status = event.getStatus();
            // Same order as the vote list. Status 9 gives end_text. Status 6, 7 or 8, or an apply
            // end time at or before now, gives vote_end_text. Status 5 or a future end time shows
            // the formatted apply end time.
            if (status == 9){
                eventsViewHolder.endTime.setText(context.getResources().getString(R.string.end_text));
            }else if (status == 6 || status == 7 || status == 8 || AppUtils.parseTimeMillis(event.getApplyEndTime()) <= System.currentTimeMillis()){
                eventsViewHolder.endTime.setText(context.getResources().getString(R.string.vote_end_text));
            }else if (status == 5 || AppUtils.parseTimeMillis(event.getApplyEndTime()) > System.currentTimeMillis()){
                eventsViewHolder.endTime.setText(Html.fromHtml(context.getString(R.string.vote_end_time,event.getApplyEndTime())));
            }
        }else{
            Picasso.get().load(event.getCover()).into(((ADViewHolder)holder).ad_bgImage);
            ((ADViewHolder)holder).adTitleTV.setText(event.getLinkTitle());
            // The button is hidden when the link name is null or empty and shown with that name
            // otherwise; setting both states keeps recycled ad rows correct.
            if (TextUtils.isEmpty(event.getLinkName())){
                ((ADViewHolder)holder).adButton.setVisibility(View.GONE);
            }else{
                ((ADViewHolder)holder).adButton.setVisibility(View.VISIBLE);
                ((ADViewHolder)holder).adButton.setText(event.getLinkName());
            }
            ((ADViewHolder)holder).adButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    contentListener.onAdClick(position);
                }
            });
        }

        // Every row, whether event or ad, also reports whole-row taps through onItemClick; the ad
        // button reports separately through onAdClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentListener.onItemClick(position);
            }
        });
    }

    public void setListener(OnContentClickListener listener) {
        this.contentListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the constant keeps a null content type from throwing and sends that
        // item to the 0 case.
        if ("EVENT".equals(events.get(position).getContentType())){
            return eventViewType;
        }else if ("AD".equals(events.get(position).getContentType())){
            return adViewType;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than eventViewType, including 0, gets the ad layout.
        if (viewType == eventViewType){
            View view  = LayoutInflater.from(context).inflate(R.layout.layout_predict_list_item,parent,false);
            return new EventsViewHolder(view);
        }else {
            View view  = LayoutInflater.from(context).inflate(R.layout.layout_predict_list_ad_item,parent,false);
            return new ADViewHolder(view);
        }
    }

    class EventsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.event_bg_image)
        ImageView bgImage;
        @BindView(R.id.event_title)
        TextView titleTV;
        @BindView(R.id.predict_view)
        PredictItemView predictItemView;
        @BindView(R.id.predict_vote_sum)
        TextView voteSumTV;
        @BindView(R.id.predict_end_time)
        TextView endTime;


        public EventsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    class ADViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.event_ad_bg_image)
        ImageView ad_bgImage;
        @BindView(R.id.ad_title_text)
        TextView adTitleTV;
        @BindView(R.id.ad_button)
        Button adButton;


        public ADViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


    /**
     * Both methods receive the list position bound to the tapped row; the listener must be set
     * through setListener before rows can be tapped.
     */
    public interface OnContentClickListener{
        void onItemClick(int pos);
        void onAdClick(int pos);
    }
}
