/*
 * Lazily created single instance with one request: requestOtp sends the OtpDTO to the SMS code
 * endpoint and returns a new LiveData that gets the OtpCode body on success. No result is kept in
 * the repository, so each request is observed through its own LiveData.
 */
package com.almemex.prophetell.network.repository;

import android.arch.lifecycle.MutableLiveData;

import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.callback.ResultCallback;
import com.almemex.prophetell.network.dto.OtpDTO;
import com.almemex.prophetell.network.response.OtpCode;

import retrofit2.Call;
import retrofit2.Response;

public class OtpRepository {

    private static OtpRepository instance = null;

    private OtpRepository() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterward.
     */
    public static OtpRepository getInstance() {
        if (instance == null) {
            instance = new OtpRepository();
        }

        return instance;
    }


    public MutableLiveData<OtpCode> requestOtp(final OtpDTO otpDTO) {

        final MutableLiveData<OtpCode> otpCodeLiveData = new MutableLiveData<>();
        ApiClient.service.fetchSmsCode(otpDTO)
                .enqueue(new ResultCallback<OtpCode>() {
                    @Override
                    public void onSuccess(Call<OtpCode> call, Response<OtpCode> response) {

                        otpCodeLiveData.setValue(response.body());
                    }
                });

        return otpCodeLiveData;
    }
}
