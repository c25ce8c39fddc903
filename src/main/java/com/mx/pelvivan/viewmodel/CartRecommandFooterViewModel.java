/*
 * Binds the footer row below the cart's recommended products; it holds no state, so rebinding
 * needs no work.
 */
package com.mx.pelvivan.viewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandFooterViewBean;

/**
 * 购物车页面推荐商品脚
 */
public class CartRecommandFooterViewModel extends RecyclerItemViewModel<CartRecommandFooterViewBean> {

    @Override
    protected void onItemChange(CartRecommandFooterViewBean oldBean, CartRecommandFooterViewBean newBean) {

    }
}
