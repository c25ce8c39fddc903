package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 推荐的热门圈子
 */
public class GroupSplendidHotListResponse {
    private List<GroupInfoEntity> data;

    public List<GroupInfoEntity> getData() {
        return data;
    }

    public void setData(List<GroupInfoEntity> data) {
        this.data = data;
    }
}
