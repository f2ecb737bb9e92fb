/*
 * Response type that adds a data payload to BaseResponse, carrying a token, authState, bindStep
 * and a newUser flag, all set and read through plain accessors.
 */
package com.almemex.prophetell.network.response;

public class AliLogin extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is an inner, non-static class, so creating one in code needs an AliLogin instance
     * as its enclosing object.
     */
    public class DataBean {
        private boolean newUser;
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

        public boolean isNewUser() {
            return newUser;
        }

        public void setAuthState(String authState) {
            this.authState = authState;
        }

        public void setBindStep(int bindStep) {
            this.bindStep = bindStep;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
