/*
 * Lazily created single instance that sends event requests through ApiClient.service: the user's
 * votes page, an events page, an apply and one event's detail. Each method returns a new LiveData
 * immediately and sets the response body on it from onSuccess. The repository holds no state
 * beyond its instance, so the shared object only groups these calls.
 */
package com.almemex.prophetell.network.repository;

import android.arch.lifecycle.MutableLiveData;

import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.callback.ResultCallback;
import com.almemex.prophetell.network.dto.ApplyDTO;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.EventDetail;
import com.almemex.prophetell.network.response.Events;
import com.almemex.prophetell.network.response.MyVotes;

import retrofit2.Call;
import retrofit2.Response;

public class EventRepository {

    private static EventRepository instance = null;

    private EventRepository(){
    }

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static EventRepository getInstance(){
        if (instance == null) {
            instance = new EventRepository();
        }

        return instance;
    }

    /**
     * pageNumber is passed unchanged to the votes endpoint, and each page arrives on its own
     * LiveData.
     */
    public MutableLiveData<MyVotes> fetchMyVotes(int pageNumber){

        final MutableLiveData<MyVotes> myVotesLiveData = new MutableLiveData<>();

        ApiClient.service.getMyVotes(pageNumber)
                .enqueue(new ResultCallback<MyVotes>() {
                    @Override
                    public void onSuccess(Call<MyVotes> call, Response<MyVotes> response) {

                        myVotesLiveData.setValue(response.body());
                    }
                });

        return myVotesLiveData;
    }


    /**
     * Both pageNumber and lastId are sent with the request without checks; each page gets a
     * separate LiveData.
     */
    public MutableLiveData<Events> fetchEvents(int pageNumber, String lastId){

        final MutableLiveData<Events> eventsLiveData = new MutableLiveData<>();

        ApiClient.service.getEvents(pageNumber, lastId)
                .enqueue(new ResultCallback<Events>() {
                    @Override
                    public void onSuccess(Call<Events> call, Response<Events> response) {
                        eventsLiveData.setValue(response.body());
                    }
                });

        return eventsLiveData;
    }

    /**
     * The ApplyDTO is sent as given, and the caller reads the outcome from the BaseResponse set on
     * the returned LiveData.
     */
    public MutableLiveData<BaseResponse> applyEvent(ApplyDTO applyDTO){

        final MutableLiveData<BaseResponse> applyRespLiveData = new MutableLiveData<>();

        ApiClient.service.applyEvent(applyDTO)
                .enqueue(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, Response<BaseResponse> response) {
                        applyRespLiveData.setValue(response.body());
                    }
                });

        return applyRespLiveData;
    }

    /**
     * id goes straight to the detail endpoint, and the body is set without any processing here.
     */
    public MutableLiveData<EventDetail> fetchEventDetail(String id){

        final MutableLiveData<EventDetail> eventDetailLiveData = new MutableLiveData<>();

        ApiClient.service.getEventDetail(id)
                .enqueue(new ResultCallback<EventDetail>() {
                    @Override
                    public void onSuccess(Call<EventDetail> call, Response<EventDetail> response) {
                        eventDetailLiveData.setValue(response.body());
                    }
                });

        return eventDetailLiveData;
    }
}
