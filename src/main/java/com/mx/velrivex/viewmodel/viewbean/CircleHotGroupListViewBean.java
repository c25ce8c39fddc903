/*
 * Row data for the popular-circles section: a list of CircleHotGroupViewBean entries, held by
 * reference and null until set.
 */
package com.mx.velrivex.viewmodel.viewbean;

import java.util.List;

/**
 * 热门圈子
 */
public class CircleHotGroupListViewBean extends CircleTabHomeBaseItemViewBean {
    private List<CircleHotGroupViewBean> hotGroupList;

    public List<CircleHotGroupViewBean> getHotGroupList() {
        return hotGroupList;
    }

    public void setHotGroupList(List<CircleHotGroupViewBean> hotGroupList) {
        this.hotGroupList = hotGroupList;
    }
}
