/*
 * Loads a page of messages or a single message through DataRepository and republishes each result
 * on a mediator created lazily by its getter. Each fetch adds the repository LiveData as a
 * one-shot source: its first value is forwarded and the source removed. getMessages or getMessage
 * must have been called first, because the fetch methods use the mediators those getters create.
 */
package com.almemex.prophetell.uis.home.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.repository.DataRepository;
import com.almemex.prophetell.network.response.Message;
import com.almemex.prophetell.network.response.Messages;

public class MessageViewModel extends ViewModel {

    /**
     * Package-private and null until the first getMessages call creates it.
     */
    MediatorLiveData<Messages> messagesData;
    MediatorLiveData<Message> messageData;

    public void fetchMessages(int page) {
        final LiveData<Messages> source = DataRepository.getInstance().getMessages(page);
        messagesData.addSource(source, new Observer<Messages>() {
            @Override
            public void onChanged(Messages messages) {
                // Removing the source before setValue forwards only the first emission, so
                // repeated fetchMessages calls for different pages leave no older sources feeding
                // this mediator.
                messagesData.removeSource(source);
                messagesData.setValue(messages);
            }
        });
    }

    public void fetchMessage(String id) {
        final LiveData<Message> source = DataRepository.getInstance().getMessage(id);
        messageData.addSource(source, new Observer<Message>() {
            @Override
            public void onChanged(Message message) {
                messageData.removeSource(source);
                messageData.setValue(message);
            }
        });
    }

    public LiveData<Messages> getMessages() {
        if (messagesData == null) {
            messagesData = new MediatorLiveData<>();
        }
        return messagesData;
    }

    public LiveData<Message> getMessage() {
        if (messageData == null) {
            messageData = new MediatorLiveData<>();
        }
        return messageData;
    }
}
