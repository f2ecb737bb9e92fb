/*
 * Lists messages in a RecyclerView, showing each one's title and creation time, and opens
 * MessageContentActivity for a tapped row. Each holder puts a click listener on its whole row that
 * reports the holder's adapter position to an ItemClickListener. onCreateViewHolder installs that
 * ItemClickListener, which looks the message up in the adapter's list and passes its id as the
 * msgId extra.
 */
package com.almemex.prophetell.uis.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almemex.prophetell.R;
import com.almemex.prophetell.model.Message;
import com.almemex.prophetell.uis.home.MessageContentActivity;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    List<Message> messages;
    Context context;

    public MessageListAdapter(List<Message> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Message message = messages.get(position);
        ((MessagesHolder) holder).messageTitleTV.setText(message.getTitle());
        ((MessagesHolder) holder).messageTimeTV.setText(message.getCreateTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_message_item, parent, false);
        final MessagesHolder messagesHolder = new MessagesHolder(view);
        // The listener is set once per holder, not per bind, and takes the position at click time,
        // so a recycled holder opens the message it now shows.
        messagesHolder.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, MessageContentActivity.class);
                intent.putExtra("msgId", messages.get(position).getId());
                context.startActivity(intent);
            }
        };

        return messagesHolder;
    }

    class MessagesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_title)
        TextView messageTitleTV;

        @BindView(R.id.message_time)
        TextView messageTimeTV;

        ItemClickListener itemClickListener;

        public MessagesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickListener is assigned right after this constructor returns, before
                    // the row can be displayed, so it is set by the time a click arrives.
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }

    }

    /**
     * Keeps the row's click detection inside the holder while the adapter decides what a click at
     * a position does.
     */
    interface ItemClickListener {
        void onItemClick(int pos);
    }
}
