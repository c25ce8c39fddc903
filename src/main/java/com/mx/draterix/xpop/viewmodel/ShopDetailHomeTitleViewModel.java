/*
 * Copies the group name of a TYPE_TITLE row into recommendName and notifies the binding.
 */
package com.mx.draterix.xpop.viewmodel;

import com.mx.draterix.xpop.viewmodel.viewbean.ShopDetailHomeItemViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;

/**
 * Title of a group of recommended products on the shop home page.
 */
public class ShopDetailHomeTitleViewModel extends RecyclerItemViewModel<ShopDetailHomeItemViewBean> {

    private String recommendName;

    public String getRecommendName() {
        return recommendName;
    }

    @Override
    protected void onItemChange(ShopDetailHomeItemViewBean oldItem, ShopDetailHomeItemViewBean newItem) {
        // A null name passes through unchanged.
        recommendName = newItem.getRecommendName();
        notifyChange();
    }
}
