/*
 * Holds one inbox message as shown by the message screens; createTime is kept as text and
 * displayed unchanged, and no setter or constructor is offered.
 */
package com.almemex.prophetell.model;

/**
 * One message of the user's inbox.
 */
public class Message {

    private String id;
    private String title;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
