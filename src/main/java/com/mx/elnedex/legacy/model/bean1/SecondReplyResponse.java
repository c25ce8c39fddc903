/*
 * Second-level reply response with a message, an optional MBean.Error and a single
 * TopicSubReplysEntity as data, the same element type that GroupCircleEntity holds in its list.
 */
package com.mx.elnedex.legacy.model.bean1;

import com.mx.elnedex.legacy.model.bean2.TopicSubReplysEntity;
import com.mx.network.MBean;

/**
 * 二级回复的响应
 */
public class SecondReplyResponse {
    private String message;
    private MBean.Error error;
    private TopicSubReplysEntity data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MBean.Error getError() {
        return error;
    }

    public void setError(MBean.Error error) {
        this.error = error;
    }

    public TopicSubReplysEntity getData() {
        return data;
    }

    public void setData(TopicSubReplysEntity data) {
        this.data = data;
    }
}
