/*
 * Lazily created single instance for account requests: register, automatic login, code login and
 * logout, all through ApiClient.service. Each method returns a new LiveData at once and sets the
 * response body on it when onSuccess runs. register and login take the same RegisterDTO type but
 * call different endpoints, and both deliver a LoginOrRegister body.
 */
package com.almemex.prophetell.network.repository;

import android.arch.lifecycle.MutableLiveData;

import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.callback.ResultCallback;
import com.almemex.prophetell.network.dto.RegisterDTO;
import com.almemex.prophetell.network.response.AutoLogin;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.LoginOrRegister;

import retrofit2.Call;
import retrofit2.Response;

public class UserRepository {

    private static UserRepository instance = null;

    private UserRepository() {
    }

    /**
     * The first call creates the instance; later calls reuse it.
     */
    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }

        return instance;
    }

    public MutableLiveData<LoginOrRegister> register(RegisterDTO registerDTO) {
        final MutableLiveData<LoginOrRegister> resultLiveData = new MutableLiveData<>();

        ApiClient.service.register(registerDTO)
                .enqueue(new ResultCallback<LoginOrRegister>() {
                    @Override
                    public void onSuccess(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                        resultLiveData.setValue(response.body());
                    }
                });

        return resultLiveData;
    }

    /**
     * Takes no arguments; the request still carries the x-access-token header from ApiClient's
     * interceptor when the session holds a token.
     */
    public MutableLiveData<AutoLogin> autoLogin() {

        final MutableLiveData<AutoLogin> resultLiveData = new MutableLiveData<>();

        ApiClient.service.autoLogin()
                .enqueue(new ResultCallback<AutoLogin>() {
                    @Override
                    public void onSuccess(Call<AutoLogin> call, Response<AutoLogin> response) {
                        resultLiveData.setValue(response.body());
                    }
                });

        return resultLiveData;
    }

    //other Login
    public MutableLiveData<LoginOrRegister> login(RegisterDTO registerDTO) {

        final MutableLiveData<LoginOrRegister> loginLiveData = new MutableLiveData<>();

        // Same RegisterDTO type as register, but sent to the codeLogin endpoint.
        ApiClient.service.codeLogin(registerDTO)
                .enqueue(new ResultCallback<LoginOrRegister>() {
                    @Override
                    public void onSuccess(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {
                        loginLiveData.setValue(response.body());
                    }
                });

        return loginLiveData;
    }

    /**
     * The session token is not cleared here; the logout request still carries it, and only the
     * body is handed to the caller.
     */
    public MutableLiveData<BaseResponse> logout() {

        final MutableLiveData<BaseResponse> responseLiveData = new MutableLiveData<>();

        ApiClient.service.logout().enqueue(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, Response<BaseResponse> response) {
                responseLiveData.setValue(response.body());
            }
        });

        return responseLiveData;
    }

}
