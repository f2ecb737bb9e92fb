package com.almemex.prophetell.network.callback;

import com.almemex.prophetell.event.NetworkError;
import com.almemex.prophetell.network.ResponseCodes;

import d.b_2;
import d.d_2;
import d.l;

import org.greenrobot.eventbus.EventBus;

/**
 * 实现此类，只关心成功即可
 */

public abstract class ResultCallback<T> implements d_2<T> {


    /**
     * Called only when the response status equals HTTP_OK.
     */
    public abstract void onSuccess(b_2<T> call, l<T> response);

    @Override
    public void a(b_2<T> call, Throwable t) {
        EventBus.getDefault().post(new NetworkError(ResponseCodes.CODE_BUSINESS_ERROR));
    }

    @Override
    public void b(b_2<T> call, l<T> response) {
        // Only HTTP_OK reaches onSuccess. HTTP_UNAUTHORIZED is posted with its own code, and every
        // other status is posted as CODE_TOKEN_INVALID.
        if (response.a() == ResponseCodes.HTTP_OK) {
            onSuccess(call, response);
        } else if (response.a() == ResponseCodes.HTTP_UNAUTHORIZED) {
            EventBus.getDefault().post(new NetworkError(ResponseCodes.HTTP_UNAUTHORIZED));
        } else {
            EventBus.getDefault().post(new NetworkError(ResponseCodes.CODE_TOKEN_INVALID));
        }

    }


}
