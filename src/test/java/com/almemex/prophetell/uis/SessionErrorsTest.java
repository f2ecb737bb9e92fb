/*
 * Drives the shared error handling of ResultCallback. An answer refusing the session signs the
 * user out and opens login. An unknown call and a dead connection only show their toasts.
 */
package com.almemex.prophetell.uis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.almemex.prophetell.AppTest;
import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.callback.ResultCallback;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.Events;
import com.almemex.prophetell.uis.field.ForceDescActivity;
import com.almemex.prophetell.uis.login.LoginActivity;
import com.almemex.prophetell.uis.predict.MyVoteActivity;
import com.almemex.prophetell.util.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

public class SessionErrorsTest extends AppTest {

    /**
     * A path the backend does not serve, giving an error status that is neither success nor a
     * refused session.
     */
    interface Unknown {
        @GET("no/such/call")
        Call<BaseResponse> call();
    }

    @Test
    public void expiredSessionOpensLoginAndSignsOut() throws Exception {
        signIn("13700000001");
        ApiClient.service.autoLogin().execute(); // renews the token: the app's one is now stale

        // MyVoteActivity calls the API on start with the stale token; the backend's refusal is
        // what turns isLoggedIn false.
        Robolectric.buildActivity(MyVoteActivity.class).setup();
        await(() -> !ProphetellApplication.isLoggedIn());

        startNext(LoginActivity.class);
        // Both copies of the token are gone, so a restart would not try to log in again.
        assertNull(TokenStore.getToken());
        assertNull(ProphetellApplication.session.getToken());
    }

    @Test
    public void failedConnectionAndOtherStatusesShowTheirToasts() {
        Robolectric.buildActivity(ForceDescActivity.class).setup();
        // onSuccess is empty, so the toast must come from ResultCallback's own error path.
        ApiClient.createService(Unknown.class).call().enqueue(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, Response<BaseResponse> response) {
            }
        });
        await(() -> string(R.string.service_error).equals(toast()));

        // With the backend stopped, the next request cannot connect.
        backend.stop();
        ApiClient.service.getEvents(1, "").enqueue(new ResultCallback<Events>() {
            @Override
            public void onSuccess(Call<Events> call, Response<Events> response) {
            }
        });
        await(() -> string(R.string.network_error).equals(toast()));
        // For either failure no screen is started, the login screen included.
        assertFalse(ProphetellApplication.isLoggedIn());
        assertEquals(null, nextStarted());
    }
}
