/*
 * Request body for ProphetApi.fetchSmsCode; its three fields are set only by the constructor and
 * have no getters.
 */
package com.almemex.prophetell.network.dto;

/**
 * 验证码参数
 */

public class OtpDTO {

    private String codeType;
    private String phone;
    private String regionCode;

    public OtpDTO(String codeType, String phone, String regionCode) {
        this.codeType = codeType;
        this.phone = phone;
        this.regionCode = regionCode;
    }
}
