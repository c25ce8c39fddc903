/*
 * Delete response that carries nothing but an error, so it has no payload to read.
 */
package com.mx.elnedex.legacy.model.bean;

import com.mx.network.MBean;

/**
 * 删除话题或回复的响应
 */
public class GroupTopicSimpleDeleteBean {
    private MBean.Error error;

    public MBean.Error getError() {
        return error;
    }

    public void setError(MBean.Error error) {
        this.error = error;
    }
}
