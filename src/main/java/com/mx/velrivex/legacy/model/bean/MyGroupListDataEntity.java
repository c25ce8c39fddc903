/*
 * Realm record that caches the my-groups list as one JSON string per user. userId is the primary
 * key, so the table holds at most one row for each user.
 */
package com.mx.velrivex.legacy.model.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 我的圈子列表的本地缓存（json），按用户保存
 */
public class MyGroupListDataEntity extends RealmObject {
    @PrimaryKey
    private String userId;
    private String groupListData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupListData() {
        return groupListData;
    }

    public void setGroupListData(String groupListData) {
        this.groupListData = groupListData;
    }
}
