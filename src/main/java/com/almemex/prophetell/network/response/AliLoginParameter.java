/*
 * Answer that carries, next to BaseResponse's status and message, the string needed to start the
 * Alipay authorization.
 */
package com.almemex.prophetell.network.response;

public class AliLoginParameter extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * infoStr is the signed string that the Alipay auth is started with.
     */
    public static class DataBean {
        private String infoStr;

        public String getInfoStr() {
            return infoStr;
        }
    }
}
