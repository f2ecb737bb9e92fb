/*
 * Answer to a one-time-code request. Its only data is phoneType, which callers compare as a string
 * to choose the login or registration path.
 */
package com.almemex.prophetell.network.response;

public class OtpCode extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * phoneType is LOGIN for a known phone and REGISTER for a new one.
     */
    public static class DataBean {
        private String phoneType;

        public String getPhoneType() {
            return phoneType;
        }
    }
}
