/*
 * Stateless view model of the collected-products header row. onItemChange does nothing, so bean
 * changes trigger no refresh.
 */
package com.mx.pelvivan.viewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectHeaderViewBean;

/**
 * 购物车页面收藏商品头
 */
public class CartCollectHeaderViewModel extends RecyclerItemViewModel<CartCollectHeaderViewBean> {

    @Override
    protected void onItemChange(CartCollectHeaderViewBean oldBean, CartCollectHeaderViewBean newBean) {
    }
}
