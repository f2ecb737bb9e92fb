/*
 * Each method starts an asynchronous API call and returns a new LiveData at once, before the
 * request completes. When ResultCallback passes a response to onSuccess, the response body, which
 * may be null, is set on that LiveData; Retrofit delivers these callbacks on the Android main
 * thread, which is what setValue requires.
 */
package com.almemex.prophetell.network.repository;

import android.arch.lifecycle.MutableLiveData;

import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.callback.ResultCallback;
import com.almemex.prophetell.network.response.AppUpdate;
import com.almemex.prophetell.network.response.PerDayPTC;

import retrofit2.Call;
import retrofit2.Response;

public class AppRepository {

    public MutableLiveData<PerDayPTC> fetchPerDayPTC() {
        final MutableLiveData<PerDayPTC> perDayPTCLiveData = new MutableLiveData<>();


        ApiClient.service.getPerDayPTC()
                .enqueue(new ResultCallback<PerDayPTC>() {
                    @Override
                    public void onSuccess(Call<PerDayPTC> call, Response<PerDayPTC> response) {

                        perDayPTCLiveData.setValue(response.body());
                    }
                });

        return perDayPTCLiveData;
    }

    /**
     * versionCode goes to the update endpoint unchanged; each call creates its own LiveData, so
     * observers of an earlier call don't see this result.
     */
    public MutableLiveData<AppUpdate> fetchAppUpdate(int versionCode) {

        final MutableLiveData<AppUpdate> liveData = new MutableLiveData<>();

        ApiClient.service.getAppUpdate(versionCode)
                .enqueue(new ResultCallback<AppUpdate>() {
                    @Override
                    public void onSuccess(Call<AppUpdate> call, Response<AppUpdate> response) {
                        liveData.setValue(response.body());
                    }
                });

        return liveData;
    }
}
