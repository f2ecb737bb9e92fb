/*
 * Response type whose data payload holds a token, authState and bindStep. Unlike the AliLogin
 * payload, it carries no newUser flag.
 */
package com.almemex.prophetell.network.response;

public class AutoLogin extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static, so it can be built without an AutoLogin instance.
     */
    public static class DataBean {
        private String token;
        private String authState;
        private int bindStep;

        public String getAuthState() {
            return authState;
        }

        public int getBindStep() {
            return bindStep;
        }

        public String getToken() {
            return token;
        }

        public void setAuthState(String authState) {
            this.authState = authState;
        }

        public void setBindStep(int bindStep) {
            this.bindStep = bindStep;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
