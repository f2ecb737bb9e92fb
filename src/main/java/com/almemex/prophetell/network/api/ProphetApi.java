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

import d.b_2;
import d.b.a_2;
import d.b.f;
import d.b.o;
import d.b.s;
import d.b.t;

/**
 * 先知api接口
 */

public interface ProphetApi {

    //获取短信验证码
    @o(a = "code/fetchSmsCode")
    b_2<OtpCode> fetchSmsCode(@a_2 OtpDTO otpDTO);

    //自动登录
    @o(a = "user/autoLogin")
    b_2<AutoLogin> autoLogin();

    //用户注册/登录
    @o(a = "user/register")
    b_2<LoginOrRegister> register(@a_2 RegisterDTO registerDTO);

    //验证码登录
    @o(a = "user/codeLogin")
    b_2<LoginOrRegister> codeLogin(@a_2 RegisterDTO registerDTO);

    //获取事件列表
    @f(a = "index/list")
    b_2<Events> getEvents(@t(a = "pageNum") int pageNum,@t(a = "lastId") String lastId);

    //获取事件详情
    @f(a = "event/{eventId}")
    b_2<EventDetail> getEventDetail(@s(a = "eventId") String eventId);

    //参与事件竞猜
    @o(a = "event/apply")
    b_2<BaseResponse> applyEvent(@a_2 ApplyDTO applyDTO);

    //新增评论
    @o(a = "comment/add")
    b_2<BaseResponse> addComment(@a_2 CommentDTO commentDTO);

    //点赞/取消点赞
    @o(a = "comment/praise")
    b_2<BaseResponse> praiseComment(@t(a = "commentId") String commentId, @t(a = "praiseStatus") int praiseStatus);

    //获取用户指定事件的评论列表
    @f(a = "comment/list/{eventId}")
    b_2<CommentList> getCommentList(@s(a = "eventId") String eventId,@t(a = "lastId") String lastId);

    //获取用户指定事件的评论条数
    @f(a = "comment/count/{eventId}")
    b_2<CommentNum> getCommentNum(@s(a = "eventId") String eventId);

    //获取我的资产数据
    @f(a = "home/asset/data")
    b_2<MyAssets> getMyAssets();

    //获取我的消息列表
    @f(a = "home/message")
    b_2<Messages> getMessages(@t(a = "pageNum") int pageNum);

    //获取我的消息详情
    @f(a = "home/message/{id}")
    b_2<Message> getMessage(@s(a = "id") String id);

    //获取用户信息
    @f(a = "home/userinfo")
    b_2<UserInfo> getUserInfo();

    //获取资产变动记录
    @f(a = "home/asset/record")
    b_2<AssetsRecords> getAssetsRecords(@t(a = "pageNum") int pageNum);

    //退出登录
    @o(a = "user/logout")
    b_2<BaseResponse> logout();

    //查询糖果
    @f(a = "force/mycandy")
    b_2<Candys> getCandys();

    //领取糖果
    @o(a = "force/candy/receive/{candyId}")
    b_2<ReceiveCandy> receiveCandy(@s(a = "candyId") String candyId);

    //我参与的投票列表
    @f(a = "event/applyedList")
    b_2<MyVotes> getMyVotes(@t(a = "pageNum") int pageNum);

    //我的力提升
    @f(a = "force/ptcPerday")
    b_2<PerDayPTC> getPerDayPTC();

    //查看app最新版本
    @f(a = "app/upgrade")
    b_2<AppUpdate> getAppUpdate(@t(a = "build") int build);

    //资产加速-获取数据
    @f(a = "force/upgrade")
    b_2<AssetsSpeedUp> getAssetsSpeedUp();

    //获取我的邀请码
    @f(a = "home/inviteCode")
    b_2<InviteCode> getInviteCode();

    //先知力排行榜
    @f(a = "force/forcetop")
    b_2<ForceRanking> getForceRanking(@t(a = "pageNum") int pageNum);

    //修改用户昵称
    @o(a = "home/edit/nickName")
    b_2<BaseResponse> editNickName(@t(a = "nickName") String nickname);

}
