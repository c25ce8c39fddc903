/*
 * Row data for the popular-talent section: a list of CircleHotTalentViewBean entries, held by
 * reference and null until set.
 */
package com.mx.velrivex.viewmodel.viewbean;

import java.util.List;

/**
 * 热门达人
 */
public class CircleHotTalentListViewBean extends CircleTabHomeBaseItemViewBean {
    private List<CircleHotTalentViewBean> talentList;

    public List<CircleHotTalentViewBean> getTalentList() {
        return talentList;
    }

    public void setTalentList(List<CircleHotTalentViewBean> talentList) {
        this.talentList = talentList;
    }
}
