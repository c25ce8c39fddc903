/*
 * Pairs a numeric reply code with the group's details; data stays null when no details were set.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 圈子详情的响应
 */
public class GroupDetailResponse {
    private int code;
    private GroupDetailInfoBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GroupDetailInfoBean getData() {
        return data;
    }

    public void setData(GroupDetailInfoBean data) {
        this.data = data;
    }
}
