/*
 * Wraps ProphetApi calls in LiveData for the UI layer. Every method follows one pattern: it
 * creates a new MutableLiveData, enqueues the matching call on ApiClient.service with a
 * ResultCallback, and returns the holder at once, before any answer arrives. Only an HTTP 200
 * fills the holder with the response body; failures and other status codes leave it empty and are
 * reported through the NetworkError events that ResultCallback posts. The repository keeps no
 * state besides its single instance.
 */
package com.almemex.prophetell.network.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.almemex.prophetell.network.ApiClient;
import com.almemex.prophetell.network.callback.ResultCallback;
import com.almemex.prophetell.network.response.AssetsRecords;
import com.almemex.prophetell.network.response.AssetsSpeedUp;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.Candys;
import com.almemex.prophetell.network.response.ForceRanking;
import com.almemex.prophetell.network.response.InviteCode;
import com.almemex.prophetell.network.response.Message;
import com.almemex.prophetell.network.response.Messages;
import com.almemex.prophetell.network.response.MyAssets;
import com.almemex.prophetell.network.response.ReceiveCandy;
import com.almemex.prophetell.network.response.UserInfo;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 抽离数据层，负责从网络加载数据
 */

public class DataRepository {

    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static DataRepository instance;

    private DataRepository() {
    }

    public static DataRepository getInstance() {
        if (null == instance) {
            instance = new DataRepository();
        }
        return instance;
    }

    //获取资产变动记录
    public LiveData<AssetsRecords> getAssetsRecords(int pageNum) {
        // A fresh holder per call: two calls with the same pageNum give two independent LiveData
        // objects, and an observer of the first does not see the second's result.
        final MutableLiveData<AssetsRecords> assetsRecords = new MutableLiveData<>();
        // pageNum is passed unchanged as the pageNum query parameter; this class does not track
        // which pages were loaded.
        ApiClient.service.getAssetsRecords(pageNum).enqueue(new ResultCallback<AssetsRecords>() {
            @Override
            public void onSuccess(Call<AssetsRecords> call, Response<AssetsRecords> response) {
                // setValue is LiveData's main-thread setter, so this relies on Retrofit delivering
                // callbacks on the main thread, as it does by default on Android.
                assetsRecords.setValue(response.body());
            }
        });
        // Returned while the request is still pending; observers see nothing until onSuccess runs,
        // and nothing at all if the request fails.
        return assetsRecords;
    }

    //领取糖果
    public LiveData<ReceiveCandy> receiveCandy(String candyId) {
        final MutableLiveData<ReceiveCandy> receiveCandy = new MutableLiveData<>();
        // Sent as a POST to force/candy/receive/{candyId}, so each call of this method issues a
        // new claim request.
        ApiClient.service.receiveCandy(candyId).enqueue(new ResultCallback<ReceiveCandy>() {
            @Override
            public void onSuccess(Call<ReceiveCandy> call, Response<ReceiveCandy> response) {
                receiveCandy.setValue(response.body());
            }
        });
        return receiveCandy;
    }

    //获取我的消息列表
    public LiveData<Messages> getMessages(int pageNum) {
        final MutableLiveData<Messages> messages = new MutableLiveData<>();
        ApiClient.service.getMessages(pageNum).enqueue(new ResultCallback<Messages>() {
            @Override
            public void onSuccess(Call<Messages> call, Response<Messages> response) {
                // A null body is stored as is, so observers must allow a null value.
                messages.setValue(response.body());
            }
        });
        return messages;
    }

    //获取我的消息详情
    public LiveData<Message> getMessage(String id) {
        final MutableLiveData<Message> message = new MutableLiveData<>();
        ApiClient.service.getMessage(id).enqueue(new ResultCallback<Message>() {
            @Override
            public void onSuccess(Call<Message> call, Response<Message> response) {
                message.setValue(response.body());
            }
        });
        return message;
    }

    //获取我的个人详情
    public MutableLiveData<UserInfo> getUserInfo() {
        // Same pattern as above, but the holder is returned as MutableLiveData rather than as
        // LiveData.
        final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
        ApiClient.service.getUserInfo().enqueue(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(Call<UserInfo> call, Response<UserInfo> response) {
                userInfo.setValue(response.body());
            }
        });
        return userInfo;
    }

    //我的资产
    public LiveData<MyAssets> getMyAssets() {
        final MutableLiveData<MyAssets> myAssets = new MutableLiveData<>();
        ApiClient.service.getMyAssets().enqueue(new ResultCallback<MyAssets>() {
            @Override
            public void onSuccess(Call<MyAssets> call, Response<MyAssets> response) {
                myAssets.setValue(response.body());
            }
        });
        return myAssets;
    }

    //先知力排行榜
    public LiveData<ForceRanking> getForceRanking(int pageNum) {
        final MutableLiveData<ForceRanking> forceRanking = new MutableLiveData<>();
        // Same paging convention as getAssetsRecords: pageNum is passed unchanged.
        ApiClient.service.getForceRanking(pageNum).enqueue(new ResultCallback<ForceRanking>() {
            @Override
            public void onSuccess(Call<ForceRanking> call, Response<ForceRanking> response) {
                forceRanking.setValue(response.body());
            }
        });
        return forceRanking;
    }

    //修改用户昵称
    public LiveData<BaseResponse> editNickName(String nickname) {
        final MutableLiveData<BaseResponse> baseResponse = new MutableLiveData<>();
        // The nickname goes as a query parameter on the POST, not in a body; the holder is filled
        // for any HTTP 200, so whatever status the BaseResponse carries is for the observer to
        // check.
        ApiClient.service.editNickName(nickname).enqueue(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, Response<BaseResponse> response) {
                baseResponse.setValue(response.body());
            }
        });
        return baseResponse;
    }

    //查询糖果
    public LiveData<Candys> getCandys() {
        final MutableLiveData<Candys> candys = new MutableLiveData<>();
        ApiClient.service.getCandys().enqueue(new ResultCallback<Candys>() {
            @Override
            public void onSuccess(Call<Candys> call, Response<Candys> response) {
                // An answer without a data list (a failed query) is passed on without a log line.
                if (response.body() != null && response.body().getData() != null)
                    Log.e("size", "" + response.body().getData().size());
                // The holder gets the body even when the body is null, so observers must handle a
                // null value.
                candys.setValue(response.body());
            }
        });
        return candys;
    }

    //资产加速-获取数据
    public LiveData<AssetsSpeedUp> getAssetsSpeedUp() {
        final MutableLiveData<AssetsSpeedUp> assetsSpeedUp = new MutableLiveData<>();
        ApiClient.service.getAssetsSpeedUp().enqueue(new ResultCallback<AssetsSpeedUp>() {
            @Override
            public void onSuccess(Call<AssetsSpeedUp> call, Response<AssetsSpeedUp> response) {
                // Like the others, this holder never receives a value on failure; a caller that
                // needs to react to errors must subscribe to NetworkError on EventBus.
                assetsSpeedUp.setValue(response.body());
            }
        });
        return assetsSpeedUp;
    }

    //获取我的邀请码
    public LiveData<InviteCode> getInviteCode() {
        final MutableLiveData<InviteCode> inviteCode = new MutableLiveData<>();
        ApiClient.service.getInviteCode().enqueue(new ResultCallback<InviteCode>() {
            @Override
            public void onSuccess(Call<InviteCode> call, Response<InviteCode> response) {
                inviteCode.setValue(response.body());
            }
        });
        // Observers attached after onSuccess still receive the stored value, since LiveData keeps
        // its last value.
        return inviteCode;
    }

}
