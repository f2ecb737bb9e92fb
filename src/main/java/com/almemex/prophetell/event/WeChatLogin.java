/*
 * Carries a result code and an auth code string; the no-argument constructor keeps the code at its
 * -100 default and authCode null.
 */
package com.almemex.prophetell.event;

public class WeChatLogin {

    int code = -100; //拉起微信登录默认值
    String authCode;

    public WeChatLogin(){

    }

    public WeChatLogin(int code, String authCode) {
         this.code = code;
         this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getCode() {
        return code;
    }
}
