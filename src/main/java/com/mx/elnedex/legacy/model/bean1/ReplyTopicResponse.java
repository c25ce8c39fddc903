/*
 * Reply response carrying a message string, an optional MBean.Error and a ReplyTopic payload as
 * data.
 */
package com.mx.elnedex.legacy.model.bean1;

import com.cyroza.fxbim.domain.entity.ReplyTopic;
import com.mx.network.MBean;

/**
 * 回复话题的响应
 */
public class ReplyTopicResponse {
    private String message;
    private MBean.Error error;
    private ReplyTopic data;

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

    public ReplyTopic getData() {
        return data;
    }

    public void setData(ReplyTopic data) {
        this.data = data;
    }
}
