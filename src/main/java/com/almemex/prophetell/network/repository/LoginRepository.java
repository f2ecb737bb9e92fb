/*
 * Runs a three-step Alipay sign-in: fetch the auth parameter from the backend, run the Alipay
 * AuthTask with it, then send the result to the backend union-auth endpoint. Steps one and three
 * are Retrofit calls that set their LiveData on success; step two blocks, so it runs on a new
 * thread and posts its result. Each step returns its own LiveData, so the steps only run in order
 * if the caller starts each one after the previous one delivers.
 */
package com.almemex.prophetell.network.repository;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.alipay.sdk.app.AuthTask;
import com.almemex.prophetell.util.EventIdValidator;
import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.callback.ResultCallback;
import com.almemex.prophetell.network.api.AliLoginApi;
import com.almemex.prophetell.network.dto.AliLoginDTO;
import com.almemex.prophetell.network.response.AliAuth;
import com.almemex.prophetell.network.response.AliLogin;
import com.almemex.prophetell.network.response.AliLoginParameter;

import retrofit2.Call;
import retrofit2.Response;

import java.util.Map;

public class LoginRepository {

    public LiveData<AliLoginParameter> fetchAliLoginParameter() { //step1

        final MutableLiveData<AliLoginParameter> liveData = new MutableLiveData<>();

        // Builds a fresh AliLoginApi proxy on each call; it shares ApiClient's HTTP client, so the
        // same headers and timeouts apply.
        ApiClient.createService(AliLoginApi.class).getAliLoginParameter()
                .enqueue(new ResultCallback<AliLoginParameter>() {
                    @Override
                    public void onSuccess(Call<AliLoginParameter> call, Response<AliLoginParameter> response) {
                        liveData.setValue(response.body());
                    }
                });

        return liveData;
    }


    public LiveData<AliAuth> aliAuth(final Activity activity, final String authInfo) { //step2

        final MutableLiveData<AliAuth> liveData = new MutableLiveData<>();

        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {

                // AuthTask uses the caller's Activity; authV2 blocks until the Alipay flow
                // returns, which is why it runs on this worker thread instead of the main thread.
                AuthTask authTask = new AuthTask(activity);

                Map<String, String> result = authTask.authV2(authInfo, true);

                EventIdValidator.log("login", result.toString());

                // postValue is required because this runs off the main thread, where
                // LiveData.setValue throws.
                liveData.postValue(new AliAuth(result, false));
            }
        };

        // Each call starts a new thread, and the LiveData is returned before the auth result
        // exists.
        Thread authThread = new Thread(authRunnable);
        authThread.start();

        return liveData;
    }

    public LiveData<AliLogin> aliLogin(AliLoginDTO aliLoginDTO) { //step3

        final MutableLiveData<AliLogin> liveData = new MutableLiveData<>();

        ApiClient.createService(AliLoginApi.class).unionAuth(aliLoginDTO)
                .enqueue(new ResultCallback<AliLogin>() {
                    @Override
                    public void onSuccess(Call<AliLogin> call, Response<AliLogin> response) {
                        liveData.setValue(response.body());
                    }
                });

        return liveData;
    }


}
