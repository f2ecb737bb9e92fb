/*
 * Sends every page request for the event list into one MediatorLiveData that the list screen
 * observes. loadEvents fetches with the page and cursor, copies the first value emitted into
 * events and drops that source, so the same observer receives the response to every request.
 * getEvents creates the mediator lazily and must be called before loadEvents.
 */
package com.almemex.prophetell.uis.predict.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;

import com.almemex.prophetell.network.repository.EventRepository;
import com.almemex.prophetell.network.response.Events;

public class PredictListViewModel extends ViewModel {
    public void loadEvents(int page,String lastId){
        final LiveData<Events> source = EventRepository.getInstance().fetchEvents(page,lastId);
        events.addSource(source, new Observer<Events>() {
            @Override
            public void onChanged(@Nullable Events events) {
                // Once the source is detached, any later emissions from it are ignored.
                PredictListViewModel.this.events.removeSource(source);
                PredictListViewModel.this.events.setValue(events);

            }
        });
    }

    MediatorLiveData<Events> events;

    public LiveData<Events> getEvents() {
        if (events==null){
            events = new MediatorLiveData<>();
        }
        return events;
    }
}
