/*
 * Gives the splash screen the auto-login result as LiveData, filled by relaying one value from the
 * repository's autoLogin source per request. Call getLoginLiveData before requestAutoLogin. The
 * request uses the mediator that the getter creates lazily, and that field is null until then.
 */
package com.almemex.prophetell.uis.splash.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.repository.UserRepository;
import com.almemex.prophetell.network.response.AutoLogin;

/**
 * 闪屏页所需数据ViewModel
 */
public class SplashViewModel extends ViewModel{
    private MediatorLiveData<AutoLogin> loginLiveData;

    /**
     * Repeated calls return the same mediator, so observers attached earlier keep receiving
     * results.
     */
    public LiveData<AutoLogin> getLoginLiveData(){
        if(loginLiveData == null){
            loginLiveData = new MediatorLiveData<>();
        }
        return loginLiveData;
    }

    public void requestAutoLogin(){
        final MutableLiveData<AutoLogin> source = UserRepository.getInstance().autoLogin();
            loginLiveData.addSource(source, new Observer<AutoLogin>() {
                @Override
                public void onChanged(AutoLogin autoLogin) {
                    // The source is dropped on its first value, so each request forwards exactly
                    // one result, and later changes to that repository LiveData are not relayed.
                    loginLiveData.removeSource(source);
                    loginLiveData.setValue(autoLogin);
                }
            });
    }
}
