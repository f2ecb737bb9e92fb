/*
 * Carries the three values of a third-party login request and is sent as the request body of
 * AliLoginApi.unionAuth; the fields are fixed at construction and exposed only through getters.
 */
package com.almemex.prophetell.network.dto;

/**
 * 请求三方登录
 */

public class AliLoginDTO {

    private String aliUserId;
    private String authCode;
    private String unionLoginType;

    public AliLoginDTO(String aliUserId, String authCode, String unionLoginType) {
        this.aliUserId = aliUserId;
        this.authCode = authCode;
        this.unionLoginType = unionLoginType;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUnionLoginType() {
        return unionLoginType;
    }
}
