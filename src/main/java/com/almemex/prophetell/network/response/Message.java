package com.almemex.prophetell.network.response;

/**
 * The field is written with its full name because this class is also called Message.
 */
public class Message extends BaseResponse {
    private com.almemex.prophetell.model.Message data;

    public com.almemex.prophetell.model.Message getData() {
        return data;
    }
}
