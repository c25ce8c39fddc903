/*
 * Holds the title, subtitle and day list of the daily-recommendation row. onItemChange copies them
 * from a CircleTopLoopItemViewBean, and the getters read them back out. The list is passed on
 * unchanged for the inner day cards.
 */
package com.mx.velrivex.viewmodel;

import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopInnerItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopItemViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;

import java.util.LinkedList;
import java.util.List;

/**
 * Desc:圈子首页每日推荐条目vm：标题、副标题和横向的每日列表
 */
public class DailyRecommendItemViewModel extends RecyclerItemViewModel<CircleTopLoopItemViewBean> {
    private String title;
    private String content;
    private List<CircleTopLoopInnerItemViewBean> items;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Lazily creates an empty list whenever items is null, so callers never get null, even after
     * onItemChange has stored a null topLoopList.
     */
    public List<CircleTopLoopInnerItemViewBean> getItems() {
        if (items == null) {
            items = new LinkedList<>();
        }
        return items;
    }

    @Override
    protected void onItemChange(CircleTopLoopItemViewBean oldItem, CircleTopLoopItemViewBean item) {
        title = item.getTitle();
        content = item.getContent();
        items = item.getTopLoopList();
        notifyChange();
    }
}
