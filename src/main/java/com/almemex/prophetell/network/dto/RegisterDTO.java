/*
 * Request body shared by ProphetApi.register and codeLogin, so both endpoints receive the same
 * five fields; values are set once in the constructor and exposed only through getters.
 */
package com.almemex.prophetell.network.dto;

/**
 * 用户注册参数
 */

public class RegisterDTO {

    private String authState;
    private String inviteCode;
    private String regionCode;
    private String smsCode;
    private String userName;

    /**
     * Argument order matters: all five parameters are Strings, so swapping two still compiles and
     * sends the wrong values.
     */
    public RegisterDTO(String authState, String inviteCode, String regionCode, String smsCode, String userName) {
        this.authState = authState;
        this.inviteCode = inviteCode;
        this.regionCode = regionCode;
        this.smsCode = smsCode;
        this.userName = userName;
    }

    public String getAuthState() {
        return authState;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getUserName() {
        return userName;
    }
}
