/*
 * Binds the header row above the cart's recommended products; it holds no state, so rebinding
 * needs no work.
 */
package com.mx.pelvivan.viewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandHeaderViewBean;

/**
 * 购物车页面推荐商品头
 */
public class CartRecommandHeaderViewModel extends RecyclerItemViewModel<CartRecommandHeaderViewBean> {

    @Override
    protected void onItemChange(CartRecommandHeaderViewBean oldBean, CartRecommandHeaderViewBean newBean) {

    }
}
