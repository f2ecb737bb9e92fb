package com.almemex.prophetell.network.dto;

import a.a.a.a_2;

/**
 * 评论的参数
 */
public final class CommentDTO {

    private String content = "";
    private String eventId = "";

    /**
     * Each value is handed to a_2.b with its parameter name before it is stored. The setters do
     * the same with the label "<set-?>".
     */
    public CommentDTO(String content, String eventId) {
        a_2.b(content, "content");
        a_2.b(eventId, "eventId");
        this.content = content;
        this.eventId = eventId;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final void setContent(String content) {
        a_2.b(content, "<set-?>");
        this.content = content;
    }

    public final void setEventId(String eventId) {
        a_2.b(eventId, "<set-?>");
        this.eventId = eventId;
    }
}
