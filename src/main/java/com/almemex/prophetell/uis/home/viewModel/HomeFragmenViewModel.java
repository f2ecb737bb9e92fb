/*
 * Exposes user info and nickname-edit results from DataRepository to the UI as LiveData. Each
 * fetch attaches the repository LiveData as a source of a mediator, forwards its first value and
 * then detaches it, so every fetch yields one result. The matching getter must run before its
 * fetch method, because the getters create the mediators the fetch methods write to.
 */
package com.almemex.prophetell.uis.home.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.repository.DataRepository;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.UserInfo;

/**
 * 主页ViewModel
 */
public class HomeFragmenViewModel extends ViewModel {
    private MediatorLiveData<UserInfo> userInfoData;
    private MediatorLiveData<BaseResponse> baseResponseData;

    /**
     * 获取用户信息
     */
    public void fetchUserInfo() {
        // A MediatorLiveData only observes its sources while it has an active observer, so the
        // value reaches the mediator once the returned LiveData is being observed.
        final LiveData<UserInfo> source = DataRepository.getInstance().getUserInfo();
        userInfoData.addSource(source, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                userInfoData.removeSource(source);
                userInfoData.setValue(userInfo);
            }
        });
    }


    public LiveData<UserInfo> getUserInfo() {
        if (userInfoData == null) {
            userInfoData = new MediatorLiveData<>();
        }
        return userInfoData;
    }

    public LiveData<BaseResponse> getBaseResponse() {
        // Unlike getUserInfo, this creates a new mediator on every call, and fetchBaseResponse
        // writes to whichever one was created last.
        baseResponseData = new MediatorLiveData<>();
        return baseResponseData;
    }

    /**
     * 修改用户昵称
     */
    public void fetchBaseResponse(String nickname) {
        final LiveData<BaseResponse> source = DataRepository.getInstance().editNickName(nickname);
        baseResponseData.addSource(source, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse responseBody) {
                baseResponseData.removeSource(source);
                baseResponseData.setValue(responseBody);
            }
        });
    }
}
