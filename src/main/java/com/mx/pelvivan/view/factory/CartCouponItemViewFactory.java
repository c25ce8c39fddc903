/*
 * Maps every coupon view bean of the cart's coupon dialog to a CartCouponItemViewModel and binds
 * it to the coupon pick row layout. There is only one row type, so neither method checks what kind
 * its argument is.
 */
package com.mx.pelvivan.view.factory;

import android.databinding.ViewDataBinding;

import app.databinding.ListitemShoppingCartCouponPickBinding;
import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.pelvivan.viewmodel.CartCouponItemViewModel;
import com.mx.pelvivan.viewmodel.viewbean.CartCouponViewBean;

/**
 * Builds the coupons of the cart's shop coupon dialog.
 */
public class CartCouponItemViewFactory extends ItemViewFactory<CartCouponViewBean> {

    public static String getClassName() {
        return CartCouponItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(CartCouponViewBean item) {
        return CartCouponItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CartCouponViewBean> viewModel) {
        ListitemShoppingCartCouponPickBinding binding = inflate(R.layout.listitem_shopping_cart_coupon_pick);
        // The cast relies on getViewModelType naming CartCouponItemViewModel for every bean.
        binding.setViewModel((CartCouponItemViewModel) viewModel);
        return binding;
    }
}
