/*
 * Realm-stored remark; userId is the primary key, so each user has at most one row, and a lookup
 * by userId finds it directly.
 */
package com.mx.pelrivio.remark.bean;

import io.realm.RealmObject;

/**
 * 本地保存的备注，按 userId 查找
 */
public class RemarkBean extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private long userId;
    private String remark;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
