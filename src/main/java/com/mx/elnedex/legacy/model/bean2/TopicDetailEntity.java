/*
 * Topic detail response with a message string and a TopicEntity payload; unlike its sibling
 * responses, it has no error field.
 */
package com.mx.elnedex.legacy.model.bean2;

/**
 * 话题详情的响应
 */
public class TopicDetailEntity {
    private String message;
    private TopicEntity data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TopicEntity getData() {
        return data;
    }

    public void setData(TopicEntity data) {
        this.data = data;
    }
}
