/*
 * Response wrapper for a user's topic list: a server message string plus a TopicListEntity
 * payload, each set through plain accessors.
 */
package com.mx.elnedex.legacy.model.bean2;

/**
 * 用户话题列表的响应
 */
public class TopicList {
    private String message;
    private TopicListEntity data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TopicListEntity getData() {
        return data;
    }

    public void setData(TopicListEntity data) {
        this.data = data;
    }
}
