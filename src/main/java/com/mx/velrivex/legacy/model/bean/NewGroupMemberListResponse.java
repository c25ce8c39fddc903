/*
 * Holds a group's members under data.members, each one a GroupMemberEntity. Both data and members
 * are null until they are set, so callers check each before reading.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 圈子成员列表
 */
public class NewGroupMemberListResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<GroupMemberEntity> members;

        public List<GroupMemberEntity> getMembers() {
            return members;
        }

        public void setMembers(List<GroupMemberEntity> members) {
            this.members = members;
        }
    }
}
