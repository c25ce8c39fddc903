/*
 * Holds the reply to a create-group request. The top level carries a numeric code and a message,
 * and the nested Data carries the new group's id and name. Every value goes in through a plain
 * setter and comes back through the matching getter.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 创建圈子的响应
 */
public class CreateGroupResponse {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

    /**
     * The nested payload. getData returns null until setData has been called.
     */
    public static class Data {
        private String groupId;
        private String groupName;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
