/*
 * Holds the hot talent list for one item and notifies bound views after each bean change.
 */
package com.mx.velrivex.viewmodel;

import com.mx.velrivex.viewmodel.viewbean.CircleHotTalentListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTalentViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;

import java.util.LinkedList;
import java.util.List;

/**
 * Desc:圈子首页热门达人列表条目vm
 */

public class CircleHomeHotTalentItemViewModel extends RecyclerItemViewModel<CircleHotTalentListViewBean> {
    /**
     * Empty until the first bean is bound.
     */
    private List<CircleHotTalentViewBean> talentList = new LinkedList<>();

    @Override
    protected void onItemChange(CircleHotTalentListViewBean oldBean, CircleHotTalentListViewBean newBean) {
        // Replaced on every change, even when the new bean equals the old one.
        talentList = newBean.getTalentList();

        notifyChange();

    }

    public List<CircleHotTalentViewBean> getTalentList() {
        return talentList;
    }
}
