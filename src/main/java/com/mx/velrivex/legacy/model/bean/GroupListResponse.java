/*
 * Holds a user's groups under data.groups as GroupEntity objects, with a message beside them.
 * Unlike CreateGroupResponse, it keeps no numeric code.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 用户的圈子列表
 */
public class GroupListResponse {
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<GroupEntity> groups;

        public List<GroupEntity> getGroups() {
            return groups;
        }

        public void setGroups(List<GroupEntity> groups) {
            this.groups = groups;
        }
    }
}
