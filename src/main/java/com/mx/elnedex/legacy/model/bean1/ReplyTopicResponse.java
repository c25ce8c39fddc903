package com.mx.elnedex.legacy.model.bean1;

import com.mx.elnedex.legacy.model.bean2.TopicReplyEntity;
import com.mx.network.MBean;

/**
 * 回复话题的响应
 */
public class ReplyTopicResponse {
    private String message;
    private MBean.Error error;
    private TopicReplyEntity data;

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

    public TopicReplyEntity getData() {
        return data;
    }

    public void setData(TopicReplyEntity data) {
        this.data = data;
    }
}
