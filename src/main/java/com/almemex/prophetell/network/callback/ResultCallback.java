/*
 * Adapts Retrofit's Callback so that subclasses implement only onSuccess. HTTP 200 responses go to
 * onSuccess, while transport failures and other status codes become NetworkError events posted on
 * the default EventBus for whichever subscriber handles them.
 */
package com.almemex.prophetell.network.callback;

import com.almemex.prophetell.event.NetworkError;
import com.almemex.prophetell.network.ResponseCodes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 实现此类，只关心成功即可
 */

public abstract class ResultCallback<T> implements Callback<T> {


    public abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Every thrown error, such as no connection, a timeout or a failed body conversion,
        // collapses into the single CODE_NETWORK_ERROR code, and the Throwable itself is not
        // passed on.
        EventBus.getDefault().post(new NetworkError(ResponseCodes.CODE_NETWORK_ERROR));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Only HTTP_OK reaches onSuccess. HTTP_UNAUTHORIZED is posted with its own code, and every
        // other status is posted as CODE_SERVER_ERROR.
        if (response.code() == ResponseCodes.HTTP_OK) {
            onSuccess(call, response);
        } else if (response.code() == ResponseCodes.HTTP_UNAUTHORIZED) {
            EventBus.getDefault().post(new NetworkError(ResponseCodes.HTTP_UNAUTHORIZED));
        } else {
            EventBus.getDefault().post(new NetworkError(ResponseCodes.CODE_SERVER_ERROR));
        }

    }


}
