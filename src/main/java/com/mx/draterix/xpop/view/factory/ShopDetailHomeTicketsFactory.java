/*
 * Gives every coupon batch of the shop home page the same cell: one view model class and one
 * layout, with the view model bound into the inflated layout.
 */
package com.mx.draterix.xpop.view.factory;

import android.databinding.ViewDataBinding;

import app.databinding.ShopDetailCouponNewLayoutBinding;
import cn.com.cyroza.meixin.R;

import com.mx.draterix.xpop.model.bean.ShopCouponBatches;
import com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketItemViewModel;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

/**
 * Builds the coupon cells of the shop home page.
 */
public class ShopDetailHomeTicketsFactory extends ItemViewFactory<ShopCouponBatches> {

    public static String getClassName() {
        return ShopDetailHomeTicketsFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(ShopCouponBatches item) {
        // There is no case split, so each batch maps to the ticket item view model whatever its
        // contents.
        return ShopDetailHomeTicketItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<ShopCouponBatches> viewModel) {
        ShopDetailCouponNewLayoutBinding binding = inflate(R.layout.shop_detail_coupon_new_layout);
        // The cast holds because getViewModelType names only this view model class, so every view
        // model passed in is of that class.
        binding.setViewModel((ShopDetailHomeTicketItemViewModel) viewModel);
        return binding;
    }
}
