package com.almemex.prophetell.network.api;

import com.almemex.prophetell.network.dto.ApplyDTO;
import com.almemex.prophetell.network.dto.CommentDTO;
import com.almemex.prophetell.network.dto.OtpDTO;
import com.almemex.prophetell.network.dto.RegisterDTO;
import com.almemex.prophetell.network.response.AppUpdate;
import com.almemex.prophetell.network.response.AssetsRecords;
import com.almemex.prophetell.network.response.AssetsSpeedUp;
import com.almemex.prophetell.network.response.AutoLogin;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.network.response.Candys;
import com.almemex.prophetell.network.response.CommentList;
import com.almemex.prophetell.network.response.CommentNum;
import com.almemex.prophetell.network.response.EventDetail;
import com.almemex.prophetell.network.response.Events;
import com.almemex.prophetell.network.response.ForceRanking;
import com.almemex.prophetell.network.response.InviteCode;
import com.almemex.prophetell.network.response.LoginOrRegister;
import com.almemex.prophetell.network.response.Message;
import com.almemex.prophetell.network.response.Messages;
import com.almemex.prophetell.network.response.MyAssets;
import com.almemex.prophetell.network.response.MyVotes;
import com.almemex.prophetell.network.response.OtpCode;
import com.almemex.prophetell.network.response.PerDayPTC;
import com.almemex.prophetell.network.response.ReceiveCandy;
import com.almemex.prophetell.network.response.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 先知api接口
 */

public interface ProphetApi {

    //获取短信验证码
    @POST("code/fetchSmsCode")
    Call<OtpCode> fetchSmsCode(@Body OtpDTO otpDTO);

    //自动登录
    @POST("user/autoLogin")
    Call<AutoLogin> autoLogin();

    //用户注册/登录
    @POST("user/register")
    Call<LoginOrRegister> register(@Body RegisterDTO registerDTO);

    //验证码登录
    @POST("user/codeLogin")
    Call<LoginOrRegister> codeLogin(@Body RegisterDTO registerDTO);

    //获取事件列表
    @GET("index/list")
    Call<Events> getEvents(@Query("pageNum") int pageNum,@Query("lastId") String lastId);

    //获取事件详情
    @GET("event/{eventId}")
    Call<EventDetail> getEventDetail(@Path("eventId") String eventId);

    //参与事件竞猜
    @POST("event/apply")
    Call<BaseResponse> applyEvent(@Body ApplyDTO applyDTO);

    //新增评论
    @POST("comment/add")
    Call<BaseResponse> addComment(@Body CommentDTO commentDTO);

    //点赞/取消点赞
    @POST("comment/praise")
    Call<BaseResponse> praiseComment(@Query("commentId") String commentId, @Query("praiseStatus") int praiseStatus);

    //获取用户指定事件的评论列表
    @GET("comment/list/{eventId}")
    Call<CommentList> getCommentList(@Path("eventId") String eventId,@Query("lastId") String lastId);

    //获取用户指定事件的评论条数
    @GET("comment/count/{eventId}")
    Call<CommentNum> getCommentNum(@Path("eventId") String eventId);

    //获取我的资产数据
    @GET("home/asset/data")
    Call<MyAssets> getMyAssets();

    //获取我的消息列表
    @GET("home/message")
    Call<Messages> getMessages(@Query("pageNum") int pageNum);

    //获取我的消息详情
    @GET("home/message/{id}")
    Call<Message> getMessage(@Path("id") String id);

    //获取用户信息
    @GET("home/userinfo")
    Call<UserInfo> getUserInfo();

    //获取资产变动记录
    @GET("home/asset/record")
    Call<AssetsRecords> getAssetsRecords(@Query("pageNum") int pageNum);

    //退出登录
    @POST("user/logout")
    Call<BaseResponse> logout();

    //查询糖果
    @GET("force/mycandy")
    Call<Candys> getCandys();

    //领取糖果
    @POST("force/candy/receive/{candyId}")
    Call<ReceiveCandy> receiveCandy(@Path("candyId") String candyId);

    //我参与的投票列表
    @GET("event/applyedList")
    Call<MyVotes> getMyVotes(@Query("pageNum") int pageNum);

    //我的力提升
    @GET("force/ptcPerday")
    Call<PerDayPTC> getPerDayPTC();

    //查看app最新版本
    @GET("app/upgrade")
    Call<AppUpdate> getAppUpdate(@Query("build") int build);

    //资产加速-获取数据
    @GET("force/upgrade")
    Call<AssetsSpeedUp> getAssetsSpeedUp();

    //获取我的邀请码
    @GET("home/inviteCode")
    Call<InviteCode> getInviteCode();

    //先知力排行榜
    @GET("force/forcetop")
    Call<ForceRanking> getForceRanking(@Query("pageNum") int pageNum);

    //修改用户昵称
    @POST("home/edit/nickName")
    Call<BaseResponse> editNickName(@Query("nickName") String nickname);

}
