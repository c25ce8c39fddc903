/*
 * Row view model that hosts the horizontal collected-products strip.
 */
package com.mx.pelvivan.viewmodel;

import java.util.ArrayList;
import java.util.List;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectBaseViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectRecyclerViewBean;

/**
 * 购物车页面收藏商品横向列表ViewModel.
 */
public class CartCollectRecyclerViewModel extends RecyclerItemViewModel<CartCollectRecyclerViewBean> {

    /**
     * One list instance lasts for the whole life of the view model. onItemChange refills it in
     * place, so anything holding the reference from getItemList sees the new contents.
     */
    private final List<CartCollectBaseViewBean> itemList = new ArrayList<>();

    public List<CartCollectBaseViewBean> getItemList() {
        return itemList;
    }

    @Override
    protected void onItemChange(CartCollectRecyclerViewBean oldBean, CartCollectRecyclerViewBean newBean) {
        itemList.clear();
        // A null bean list leaves the strip empty instead of failing.
        if (newBean.getItemList() != null) {
            itemList.addAll(newBean.getItemList());
        }
        notifyChange();
    }
}
