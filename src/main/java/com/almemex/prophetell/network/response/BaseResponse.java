/*
 * Every response class extends this, so screens check getStatus() before they touch their data.
 */
package com.almemex.prophetell.network.response;

/**
 * Common envelope of every answer: status 0 is success, any other status carries msg.
 */
public class BaseResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
