/*
 * Backs the settings screen: checkAppUpdate hands back the AppRepository LiveData directly, while
 * logout routes the UserRepository result through a mediator that getBaseResponse creates lazily
 * and must have created before logout runs.
 */
package com.almemex.prophetell.uis.home.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.repository.AppRepository;
import com.almemex.prophetell.network.repository.UserRepository;
import com.almemex.prophetell.network.response.AppUpdate;
import com.almemex.prophetell.network.response.BaseResponse;

public class SettingViewModel extends ViewModel {
    MediatorLiveData<BaseResponse> baseResponseData;

    public LiveData<AppUpdate> checkAppUpdate(int verson){
        // A new AppRepository is built on each call and its LiveData returned without a mediator,
        // so each call gives an independent stream.
        return new AppRepository().fetchAppUpdate(verson);
    }

    public MediatorLiveData<BaseResponse> getBaseResponse(){
        if(baseResponseData == null) {
            baseResponseData = new MediatorLiveData<>();
        }
        return baseResponseData;
    }

    public void logout(){
        final LiveData<BaseResponse> source = UserRepository.getInstance().logout();
        baseResponseData.addSource(source, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Detaching first means only the first logout response is forwarded.
                baseResponseData.removeSource(source);
                baseResponseData.setValue(baseResponse);
            }
        });
    }
}
