/*
 * Shows one inbox message. The id is passed to MessageViewModel.fetchMessage, and the answer fills
 * the title, time and content views. On a non-zero status the server's msg is shown as a toast and
 * the views keep their layout text.
 */
package com.almemex.prophetell.uis.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.widget.TextView;

import com.almemex.prophetell.R;
import com.almemex.prophetell.network.response.Message;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.home.viewModel.MessageViewModel;

/**
 * One message, by the "msgId" extra: its title, time and content.
 */
public class MessageContentActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.mipmap.ic_return);
        setToolbarTitle(R.string.message_detail);

        // Declared final so the anonymous observer below can use them.
        final TextView titleTV = findViewById(R.id.message_title);
        final TextView timeTV = findViewById(R.id.message_time);
        final TextView contentTV = findViewById(R.id.message_content);

        MessageViewModel viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        viewModel.getMessage().observe(this, new Observer<Message>() {
            @Override
            public void onChanged(Message message) {
                // Only a status of 0 guarantees data to read; other answers are shown through msg.
                if (message.getStatus() == 0) {
                    titleTV.setText(message.getData().getTitle());
                    timeTV.setText(message.getData().getCreateTime());
                    contentTV.setText(message.getData().getContent());
                } else {
                    showToast(message.getMsg());
                }
            }
        });
        // getStringExtra returns null when the extra is missing, and that null is passed on
        // unchanged.
        viewModel.fetchMessage(getIntent().getStringExtra("msgId"));
    }
}
