/*
 * Holds the results of the login screen's network calls in six MediatorLiveData fields that the
 * view observes: OTP request, register, login and three Ali login steps. Each getter creates its
 * field on first call and returns the same instance afterward. Each load method asks a repository
 * for a LiveData, attaches it to the matching mediator, and forwards only that source's first
 * value before detaching it. A screen that keeps observing one getter therefore sees every later
 * call's result on the same stream. The load methods read the fields directly, so the matching
 * getter must run first.
 */
package com.almemex.prophetell.uis.login.viewModel;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.dto.AliLoginDTO;
import com.almemex.prophetell.network.dto.OtpDTO;
import com.almemex.prophetell.network.dto.RegisterDTO;
import com.almemex.prophetell.network.repository.LoginRepository;
import com.almemex.prophetell.network.repository.OtpRepository;
import com.almemex.prophetell.network.repository.UserRepository;
import com.almemex.prophetell.network.response.AliAuth;
import com.almemex.prophetell.network.response.AliLogin;
import com.almemex.prophetell.network.response.AliLoginParameter;
import com.almemex.prophetell.network.response.LoginOrRegister;
import com.almemex.prophetell.network.response.OtpCode;

public class LoginViewModel extends ViewModel {

    /**
     * None of the six fields is created up front; each stays null until its getter runs.
     */
    private MediatorLiveData<OtpCode> otpCodeResult;
    private MediatorLiveData<LoginOrRegister> registerResult;
    private MediatorLiveData<LoginOrRegister> loginResult;
    private MediatorLiveData<AliLoginParameter> aliLoginParameterResult;
    private MediatorLiveData<AliAuth> aliAuthResult;
    private MediatorLiveData<AliLogin> aliLoginResult;

    public LiveData<OtpCode> getOtpCodeResult() {
        if (otpCodeResult == null) {
            otpCodeResult = new MediatorLiveData<>();
        }

        return otpCodeResult;
    }

    public LiveData<LoginOrRegister> getRegisterResult() {
        if (registerResult == null) {
            registerResult = new MediatorLiveData<>();
        }

        return registerResult;
    }

    public LiveData<LoginOrRegister> getLoginResult() {
        if (loginResult == null) {
            loginResult = new MediatorLiveData<>();
        }

        return loginResult;
    }

    public LiveData<AliLoginParameter> getAliLoginParameterResult() {
        if (aliLoginParameterResult == null) {
            aliLoginParameterResult = new MediatorLiveData<>();
        }

        return aliLoginParameterResult;
    }

    /**
     * Unlike the first four getters, this one and getAliLoginResult return the MediatorLiveData
     * type itself, so callers can also call setValue or addSource on it.
     */
    public MediatorLiveData<AliAuth> getAliAuthResult() {
        if (aliAuthResult == null) {
            aliAuthResult = new MediatorLiveData<>();
        }

        return aliAuthResult;
    }

    public MediatorLiveData<AliLogin> getAliLoginResult() {
        if (aliLoginResult == null) {
            aliLoginResult = new MediatorLiveData<>();
        }

        return aliLoginResult;
    }

    /**
     * Requires getOtpCodeResult to have been called first, because otpCodeResult is used here
     * without the null check the getter does.
     */
    public void loadOtpCode(OtpDTO dto) {
        final LiveData<OtpCode> source = OtpRepository.getInstance().requestOtp(dto);
        otpCodeResult.addSource(source, new Observer<OtpCode>() {
            @Override
            public void onChanged(OtpCode otpCode) {
                // Removing the source on its first value means one result is passed on per call; a
                // later emission from the same repository LiveData is not followed.
                otpCodeResult.removeSource(source);
                otpCodeResult.setValue(otpCode);
            }
        });
    }

    /**
     * register and login both take a RegisterDTO but feed separate mediators, so their results can
     * be observed apart.
     */
    public void register(RegisterDTO dto) {
        final LiveData<LoginOrRegister> source = UserRepository.getInstance().register(dto);
        registerResult.addSource(source, new Observer<LoginOrRegister>() {
            @Override
            public void onChanged(LoginOrRegister loginOrRegister) {
                registerResult.removeSource(source);
                registerResult.setValue(loginOrRegister);
            }
        });
    }

    public void login(RegisterDTO dto) {
        final LiveData<LoginOrRegister> source = UserRepository.getInstance().login(dto);
        loginResult.addSource(source, new Observer<LoginOrRegister>() {
            @Override
            public void onChanged(LoginOrRegister loginOrRegister) {
                loginResult.removeSource(source);
                loginResult.setValue(loginOrRegister);
            }
        });
    }

    public void loadAliLoginParameter() {
        // A new LoginRepository is built on each call, while the OTP and user calls go through
        // getInstance.
        final LiveData<AliLoginParameter> source = new LoginRepository().fetchAliLoginParameter();
        aliLoginParameterResult.addSource(source, new Observer<AliLoginParameter>() {
            @Override
            public void onChanged(AliLoginParameter aliLoginParameter) {
                aliLoginParameterResult.removeSource(source);
                aliLoginParameterResult.setValue(aliLoginParameter);
            }
        });
    }

    /**
     * The activity is passed through to the repository together with the auth info.
     */
    public void loadAliAuth(Activity activity, String authInfo) {
        final LiveData<AliAuth> source = new LoginRepository().aliAuth(activity, authInfo);
        aliAuthResult.addSource(source, new Observer<AliAuth>() {
            @Override
            public void onChanged(AliAuth aliAuth) {
                aliAuthResult.removeSource(source);
                aliAuthResult.setValue(aliAuth);
            }
        });
    }

    public void loadAliLogin(AliLoginDTO dto) {
        final LiveData<AliLogin> source = new LoginRepository().aliLogin(dto);
        aliLoginResult.addSource(source, new Observer<AliLogin>() {
            @Override
            public void onChanged(AliLogin aliLogin) {
                // The source is detached before setValue, as in the other observers, so it is
                // already gone when observers of aliLoginResult react.
                aliLoginResult.removeSource(source);

                aliLoginResult.setValue(aliLogin);
            }
        });
    }
}
