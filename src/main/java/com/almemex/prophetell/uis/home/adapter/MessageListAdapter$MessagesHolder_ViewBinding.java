/*
 * Connects a MessagesHolder to its row: the constructor finds the title and time text views by id
 * and stores them in the holder's fields. unbind clears those fields and the holder reference.
 */
package com.almemex.prophetell.uis.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class MessageListAdapter$MessagesHolder_ViewBinding implements Unbinder {
    private MessageListAdapter.MessagesHolder target;

    public MessageListAdapter$MessagesHolder_ViewBinding(MessageListAdapter.MessagesHolder target, View source) {
        this.target = target;

        target.messageTitleTV = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitleTV'", TextView.class);
        target.messageTimeTV = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTimeTV'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageListAdapter.MessagesHolder target = this.target;
        // After the first unbind target is null, so a repeated unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageTitleTV = null;
        target.messageTimeTV = null;
    }
}
