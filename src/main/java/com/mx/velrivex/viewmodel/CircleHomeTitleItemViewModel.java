/*
 * Section header item: copies the title and content from each bean and refreshes bound views with
 * notifyChange.
 */
package com.mx.velrivex.viewmodel;

import com.mx.velrivex.viewmodel.viewbean.CircleTitleItemViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;

/**
 * @describe 为你推荐分组类
 */

public class CircleHomeTitleItemViewModel extends RecyclerItemViewModel<CircleTitleItemViewBean> {
    private String title;
    private String content;
    @Override
    protected void onItemChange(CircleTitleItemViewBean oldBean, CircleTitleItemViewBean newBean) {
        // Both fields are replaced on every change, with no comparison to the old bean.
        title = newBean.getTitle();
        content = newBean.getContent();
        notifyChange();
    }

    public String getTitle(){

        return title;
    }

    public String getContent(){

        return content;
    }
}
