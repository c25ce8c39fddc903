/*
 * Wraps the my-groups reply; all of its content sits in data as a MyGroupListData.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 我的圈子的响应
 */
public class MyGroupsListResponse {
    private MyGroupListData data;

    public MyGroupListData getData() {
        return data;
    }

    public void setData(MyGroupListData data) {
        this.data = data;
    }
}
