package com.almemex.prophetell.network.dto;

import kotlin.jvm.internal.Intrinsics;

/**
 * 评论的参数
 */
public final class CommentDTO {

    private String content = "";
    private String eventId = "";

    /**
     * Each value is handed to Intrinsics.checkParameterIsNotNull with its parameter name before it
     * is stored. The setters do the same with the label "<set-?>".
     */
    public CommentDTO(String content, String eventId) {
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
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
        Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final void setEventId(String eventId) {
        Intrinsics.checkParameterIsNotNull(eventId, "<set-?>");
        this.eventId = eventId;
    }
}
