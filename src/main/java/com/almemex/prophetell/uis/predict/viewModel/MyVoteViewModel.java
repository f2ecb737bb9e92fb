/*
 * Collects the user's vote pages into one long-lived LiveData. Each loadMyVotes call fetches a
 * page from the repository, forwards the first value it emits into myVotes and then detaches that
 * source. getMyVotes creates myVotes lazily, so it has to be called before loadMyVotes.
 */
package com.almemex.prophetell.uis.predict.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;

import com.almemex.prophetell.network.repository.EventRepository;
import com.almemex.prophetell.network.response.MyVotes;

public class MyVoteViewModel extends ViewModel {
    public void loadMyVotes(int page){
        final LiveData<MyVotes> source = EventRepository.getInstance().fetchMyVotes(page);
        myVotes.addSource(source, new Observer<MyVotes>() {
            @Override
            public void onChanged(@Nullable MyVotes myVotes) {
                // Removing the source first means one page fetch delivers at most one value.
                MyVoteViewModel.this.myVotes.removeSource(source);
                MyVoteViewModel.this.myVotes.setValue(myVotes);

            }
        });
    }

    MediatorLiveData<MyVotes> myVotes;

    public LiveData<MyVotes> getMyVotes() {
        if (myVotes==null){
            myVotes = new MediatorLiveData<>();
        }
        return myVotes;
    }
}
