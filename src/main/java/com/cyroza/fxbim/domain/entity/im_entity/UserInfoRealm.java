package com.cyroza.fxbim.domain.entity.im_entity;

import io.realm.RealmObject;

/**
 * A user's profile as the server sent it (JSON), kept in the local store.
 */
public class UserInfoRealm extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private long userId;
    private String dataWitJsonStr;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDataWitJsonStr() {
        return dataWitJsonStr;
    }

    public void setDataWitJsonStr(String dataWitJsonStr) {
        this.dataWitJsonStr = dataWitJsonStr;
    }
}
