package com.almemex.prophetell.network.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.n;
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

import d.b_2;
import d.l;

/**
 * 抽离数据层，负责从网络加载数据
 */

public class DataRepository {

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
        // A new holder is made for each call, so every call starts its own request and callers see
        // only the holder they got back. It is returned before the request finishes and has no
        // value until then.
        final n<AssetsRecords> assetsRecords = new n<>();
        // The holder is filled only from onSuccess, which ResultCallback calls just for HTTP_OK.
        // On any other status, or a failed call, it stays empty and a NetworkError event is posted
        // instead. pageNum goes out unchanged as the pageNum query parameter.
        ApiClient.service.getAssetsRecords(pageNum).a(new ResultCallback<AssetsRecords>() {
            @Override
            public void onSuccess(b_2<AssetsRecords> call, l<AssetsRecords> response) {
                assetsRecords.b(response.b());
            }
        });
        return assetsRecords;
    }

    //领取糖果
    public LiveData<ReceiveCandy> receiveCandy(String candyId) {
        final n<ReceiveCandy> receiveCandy = new n<>();
        // candyId becomes a path segment of the receive URL, and the request is a POST, so
        // repeating this call sends the request again.
        ApiClient.service.receiveCandy(candyId).a(new ResultCallback<ReceiveCandy>() {
            @Override
            public void onSuccess(b_2<ReceiveCandy> call, l<ReceiveCandy> response) {
                receiveCandy.b(response.b());
            }
        });
        return receiveCandy;
    }

    //获取我的消息列表
    public LiveData<Messages> getMessages(int pageNum) {
        final n<Messages> messages = new n<>();
        ApiClient.service.getMessages(pageNum).a(new ResultCallback<Messages>() {
            @Override
            public void onSuccess(b_2<Messages> call, l<Messages> response) {
                messages.b(response.b());
            }
        });
        return messages;
    }

    //获取我的消息详情
    public LiveData<Message> getMessage(String id) {
        final n<Message> message = new n<>();
        // id is placed in the URL path of the message detail request.
        ApiClient.service.getMessage(id).a(new ResultCallback<Message>() {
            @Override
            public void onSuccess(b_2<Message> call, l<Message> response) {
                message.b(response.b());
            }
        });
        return message;
    }

    //获取我的个人详情
    public n<UserInfo> getUserInfo() {
        // Same pattern as above, but the holder is returned as n rather than as LiveData.
        final n<UserInfo> userInfo = new n<>();
        ApiClient.service.getUserInfo().a(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(b_2<UserInfo> call, l<UserInfo> response) {
                userInfo.b(response.b());
            }
        });
        return userInfo;
    }

    //我的资产
    public LiveData<MyAssets> getMyAssets() {
        final n<MyAssets> myAssets = new n<>();
        ApiClient.service.getMyAssets().a(new ResultCallback<MyAssets>() {
            @Override
            public void onSuccess(b_2<MyAssets> call, l<MyAssets> response) {
                myAssets.b(response.b());
            }
        });
        return myAssets;
    }

    //先知力排行榜
    public LiveData<ForceRanking> getForceRanking(int pageNum) {
        final n<ForceRanking> forceRanking = new n<>();
        ApiClient.service.getForceRanking(pageNum).a(new ResultCallback<ForceRanking>() {
            @Override
            public void onSuccess(b_2<ForceRanking> call, l<ForceRanking> response) {
                forceRanking.b(response.b());
            }
        });
        return forceRanking;
    }

    //修改用户昵称
    public LiveData<BaseResponse> editNickName(String nickname) {
        final n<BaseResponse> baseResponse = new n<>();
        // nickname is sent as the nickName query parameter of a POST, not in the body.
        ApiClient.service.editNickName(nickname).a(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(b_2<BaseResponse> call, l<BaseResponse> response) {
                baseResponse.b(response.b());
            }
        });
        return baseResponse;
    }

    //查询糖果
    public LiveData<Candys> getCandys() {
        final n<Candys> candys = new n<>();
        ApiClient.service.getCandys().a(new ResultCallback<Candys>() {
            @Override
            public void onSuccess(b_2<Candys> call, l<Candys> response) {
                // This reads the body and its data list before the value is set, so both must be
                // non-null for candys to receive the response.
                Log.e("size", "" + response.b().getData().size());
                candys.b(response.b());
            }
        });
        return candys;
    }

    //资产加速-获取数据
    public LiveData<AssetsSpeedUp> getAssetsSpeedUp() {
        final n<AssetsSpeedUp> assetsSpeedUp = new n<>();
        ApiClient.service.getAssetsSpeedUp().a(new ResultCallback<AssetsSpeedUp>() {
            @Override
            public void onSuccess(b_2<AssetsSpeedUp> call, l<AssetsSpeedUp> response) {
                assetsSpeedUp.b(response.b());
            }
        });
        return assetsSpeedUp;
    }

    //获取我的邀请码
    public LiveData<InviteCode> getInviteCode() {
        final n<InviteCode> inviteCode = new n<>();
        ApiClient.service.getInviteCode().a(new ResultCallback<InviteCode>() {
            @Override
            public void onSuccess(b_2<InviteCode> call, l<InviteCode> response) {
                inviteCode.b(response.b());
            }
        });
        return inviteCode;
    }

}
