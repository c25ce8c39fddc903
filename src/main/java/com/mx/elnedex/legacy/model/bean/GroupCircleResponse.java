/*
 * Wraps an optional error and a GroupCircleEntity payload, holding MBean.Error as a field instead
 * of extending MBean.
 */
package com.mx.elnedex.legacy.model.bean;

import com.mx.network.MBean;

/**
 * 二级回复列表的响应
 */
public class GroupCircleResponse {
    private MBean.Error error;
    private GroupCircleEntity data;

    public MBean.Error getError() {
        return error;
    }

    public void setError(MBean.Error error) {
        this.error = error;
    }

    public GroupCircleEntity getData() {
        return data;
    }

    public void setData(GroupCircleEntity data) {
        this.data = data;
    }
}
