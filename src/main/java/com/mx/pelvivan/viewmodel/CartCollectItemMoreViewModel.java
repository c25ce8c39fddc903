/*
 * View model of the "more" cell in the collected-products strip. Its click command posts a
 * CartCollectMoreClickEvent unless the bean is in edit mode.
 */
package com.mx.pelvivan.viewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.event.CartCollectMoreClickEvent;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectItemMoreViewBean;

/**
 * 购物车页面收藏商品"更多"ViewModel: opens all collected products, except in edit mode.
 */
public class CartCollectItemMoreViewModel extends RecyclerItemViewModel<CartCollectItemMoreViewBean> {

    public OnClickCommand getClickCommand() {
        // A new command is built on each call, and it reads the bean only when clicked, so a later
        // change to edit mode still takes effect.
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                if (!getItem().isEditMode()) {
                    postEvent(new CartCollectMoreClickEvent());
                }
            }
        };
    }

    @Override
    protected void onItemChange(CartCollectItemMoreViewBean oldBean, CartCollectItemMoreViewBean newBean) {
    }
}
