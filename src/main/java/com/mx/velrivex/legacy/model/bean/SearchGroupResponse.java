/*
 * Holds group search results under data.groupList as GroupEntity objects; each level is null until
 * it is set.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 搜索圈子的响应
 */
public class SearchGroupResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<GroupEntity> groupList;

        public List<GroupEntity> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupEntity> groupList) {
            this.groupList = groupList;
        }
    }
}
