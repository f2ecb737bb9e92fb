/*
 * Answer to a login or a registration, giving the session token to store and use. A true newUser
 * is what leads to rewardPending being set.
 */
package com.almemex.prophetell.network.response;

public class LoginOrRegister extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * newUser is true when this registration created the account.
     */
    public static class DataBean {
        private String token;
        private boolean newUser;

        public String getToken() {
            return token;
        }

        public boolean isNewUser() {
            return newUser;
        }
    }
}
