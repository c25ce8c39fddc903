/*
 * Reply-list response pairing an optional MBean.Error with a TopicReplyData payload that holds the
 * page and its counts.
 */
package com.mx.elnedex.legacy.model.bean;

import com.mx.network.MBean;

/**
 * 回复列表的响应
 */
public class TopicReplyDataBean {
    private MBean.Error error;
    private TopicReplyData data;

    public MBean.Error getError() {
        return error;
    }

    public void setError(MBean.Error error) {
        this.error = error;
    }

    public TopicReplyData getData() {
        return data;
    }

    public void setData(TopicReplyData data) {
        this.data = data;
    }
}
