/*
 * Holds the list of hot circles shown inside one item of the circle home list, takes it from the
 * bean when the bean changes, and notifies bound views.
 */
package com.mx.velrivex.viewmodel;

import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;

import java.util.LinkedList;
import java.util.List;

/**
 * Desc:圈子首页热门圈子列表条目vm
 */

public class CircleHomeGroupItemViewModel  extends RecyclerItemViewModel<CircleHotGroupListViewBean>  {
     /**
      * Empty until the first bean is bound.
      */
     List<CircleHotGroupViewBean> items = new LinkedList<>();

    @Override
    protected void onItemChange(CircleHotGroupListViewBean oldBean, CircleHotGroupListViewBean newBean) {
        // An equal new bean leaves the list and the binding untouched.
        if(oldBean ==null ||newBean ==null || !newBean.equals(oldBean) ){
            items=newBean.getHotGroupList();
            notifyChange();
        }
    }

    public List<CircleHotGroupViewBean> getItems(){
        return items;
    }
}
