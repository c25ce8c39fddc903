/*
 * Request body with a single field, the nickname to set; nothing here checks it for null or empty.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 修改我在圈子中的昵称的请求体
 */
public class GroupNicknameSendBean {
    private String groupNickname;

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }
}
