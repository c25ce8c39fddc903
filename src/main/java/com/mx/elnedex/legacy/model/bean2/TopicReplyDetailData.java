/*
 * Response wrapper for one reply's details: a server message plus a TopicReplyEntity, each held as
 * the reference passed to its setter.
 */
package com.mx.elnedex.legacy.model.bean2;

/**
 * 回复详情的响应
 */
public class TopicReplyDetailData {
    private String message;
    private TopicReplyEntity data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TopicReplyEntity getData() {
        return data;
    }

    public void setData(TopicReplyEntity data) {
        this.data = data;
    }
}
