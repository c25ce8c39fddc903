/*
 * Holds the reply to a join request: a message and an error of the network library's MBean.Error
 * type. The error stays null unless it is set.
 */
package com.mx.velrivex.legacy.model.bean;

import com.mx.network.MBean;

/**
 * 加入圈子的响应
 */
public class JoinGroupResponse {
    private String message;
    private MBean.Error error;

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
}
