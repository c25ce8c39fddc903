/*
 * Binds the TYPE_TICKETS row and keeps its own copy of the row's coupon batches for a nested list.
 */
package com.mx.draterix.xpop.viewmodel;

import java.util.ArrayList;
import java.util.List;

import com.mx.draterix.xpop.model.bean.ShopCouponBatches;
import com.mx.draterix.xpop.viewmodel.viewbean.ShopDetailHomeItemViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;

/**
 * The shop's coupons at the top of the shop home page; hidden when it has none.
 */
public class ShopDetailHomeTicketsViewModel extends RecyclerItemViewModel<ShopDetailHomeItemViewBean> {

    /**
     * Always the same instance; onItemChange clears and refills it.
     */
    private final List<ShopCouponBatches> items = new ArrayList<>();

    public List<ShopCouponBatches> getItems() {
        return items;
    }

    public boolean isShowTickets() {
        return !items.isEmpty();
    }

    @Override
    protected void onItemChange(ShopDetailHomeItemViewBean oldItem, ShopDetailHomeItemViewBean newItem) {
        // Clearing first keeps a rebound row from doubling its coupons; null batches leave the
        // list empty, so isShowTickets returns false.
        items.clear();
        if (newItem.getBatches() != null) {
            items.addAll(newItem.getBatches());
        }
        notifyChange();
    }
}
