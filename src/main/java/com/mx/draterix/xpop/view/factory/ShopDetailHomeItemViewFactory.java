/*
 * Maps each row bean of the shop home list to a view model class by the bean's type, then inflates
 * the matching layout and binds the created view model into it. The framework calls
 * getViewModelType first and then calls createViewDataBinding with the view model it built from
 * that class. The two methods must therefore pair the same classes: tickets, title, products, and
 * everything else as the "more" row.
 */
package com.mx.draterix.xpop.view.factory;

import android.databinding.ViewDataBinding;

import app.databinding.ShopDetailHomeListItemBinding;
import app.databinding.ShopDetailHomeListMoreBinding;
import app.databinding.ShopDetailHomeListTitleBinding;
import app.databinding.ShopDetailHomeTicketBinding;
import cn.com.cyroza.meixin.R;

import com.mx.draterix.xpop.viewmodel.ShopDetailHomeItemMoreViewModel;
import com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel;
import com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketsViewModel;
import com.mx.draterix.xpop.viewmodel.ShopDetailHomeTitleViewModel;
import com.mx.draterix.xpop.viewmodel.viewbean.ShopDetailHomeItemViewBean;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

/**
 * Builds the rows of the shop home page by their type: coupons, title, product pair, "more".
 */
public class ShopDetailHomeItemViewFactory extends ItemViewFactory<ShopDetailHomeItemViewBean> {

    /**
     * Returns the fully qualified class name,
     * com.mx.draterix.xpop.view.factory.ShopDetailHomeItemViewFactory, so the factory can be named
     * by a string.
     */
    public static String getClassName() {
        return ShopDetailHomeItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(ShopDetailHomeItemViewBean item) {
        switch (item.getType()) {
            case ShopDetailHomeItemViewBean.TYPE_TICKETS:
                return ShopDetailHomeTicketsViewModel.class;
            case ShopDetailHomeItemViewBean.TYPE_TITLE:
                return ShopDetailHomeTitleViewModel.class;
            case ShopDetailHomeItemViewBean.TYPE_PRODUCTS:
                return ShopDetailHomeListItemViewModel.class;
            // Any type not matched above, including a newly added one, falls back to the "more"
            // row view model.
            default:
                return ShopDetailHomeItemMoreViewModel.class;
        }
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<ShopDetailHomeItemViewBean> viewModel) {
        // The checks test the view model class in the same order as the switch, and the final
        // branch casts to the "more" view model. Adding a row type therefore needs a branch here
        // as well as a case in the switch.
        if (viewModel instanceof ShopDetailHomeTicketsViewModel) {
            ShopDetailHomeTicketBinding binding = inflate(R.layout.layout_shop_detail_home_ticket);
            binding.setViewModel((ShopDetailHomeTicketsViewModel) viewModel);
            return binding;
        } else if (viewModel instanceof ShopDetailHomeTitleViewModel) {
            ShopDetailHomeListTitleBinding binding = inflate(R.layout.layout_shop_detail_home_list_title);
            binding.setViewModel((ShopDetailHomeTitleViewModel) viewModel);
            return binding;
        } else if (viewModel instanceof ShopDetailHomeListItemViewModel) {
            ShopDetailHomeListItemBinding binding = inflate(R.layout.layout_shop_detail_home_list_item);
            binding.setViewModel((ShopDetailHomeListItemViewModel) viewModel);
            return binding;
        } else {
            // Reached only by the view model the switch's default case chose, so the cast below
            // matches the layout inflated here.
            ShopDetailHomeListMoreBinding binding = inflate(R.layout.layout_shop_detail_home_list_more);
            binding.setViewModel((ShopDetailHomeItemMoreViewModel) viewModel);
            return binding;
        }
    }
}
