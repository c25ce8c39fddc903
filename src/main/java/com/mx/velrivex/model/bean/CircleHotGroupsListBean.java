/*
 * Hot groups block: a list of group entities under peas, null until set.
 */
package com.mx.velrivex.model.bean;

import com.mx.velrivex.legacy.model.bean.GroupEntity;
import java.util.List;

/**
 * 热门圈子
 */
public class CircleHotGroupsListBean {
    private List<GroupEntity> peas;

    public List<GroupEntity> getPeas() {
        return peas;
    }

    public void setPeas(List<GroupEntity> peas) {
        this.peas = peas;
    }
}
