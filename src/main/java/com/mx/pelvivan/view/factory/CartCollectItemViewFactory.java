/*
 * Turns the view beans of the cart's collected-product strip into item view models and data
 * bindings. getViewModelType picks the "more" cell's view model for a CartCollectItemMoreViewBean
 * and the product cell's view model for any other bean. createViewDataBinding then inflates the
 * layout that matches the view model it is given and binds the view model to it.
 */
package com.mx.pelvivan.view.factory;

import android.databinding.ViewDataBinding;

import app.databinding.ListitemShoppingCartCollectRecyclerItemBinding;
import app.databinding.ListitemShoppingCartCollectRecyclerMoreBinding;
import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.pelvivan.viewmodel.CartCollectItemMoreViewModel;
import com.mx.pelvivan.viewmodel.CartCollectItemViewModel;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectBaseViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectItemMoreViewBean;

/**
 * Builds the cells of the cart's horizontal strip of collected products.
 */
public class CartCollectItemViewFactory extends ItemViewFactory<CartCollectBaseViewBean> {

    public static String getClassName() {
        return CartCollectItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(CartCollectBaseViewBean item) {
        // Any bean that is not a more-bean, including a plain CartCollectBaseViewBean, gets a
        // product cell.
        return item instanceof CartCollectItemMoreViewBean ? CartCollectItemMoreViewModel.class : CartCollectItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CartCollectBaseViewBean> viewModel) {
        AbsItemViewModel item = viewModel;
        if (item instanceof CartCollectItemMoreViewModel) {
            ListitemShoppingCartCollectRecyclerMoreBinding binding = inflate(R.layout.listitem_shopping_cart_collect_recycler_more);
            // The double cast goes through the raw type because the parameter is typed to the base
            // bean, not to the more-bean.
            binding.setViewModel((CartCollectItemMoreViewModel) (AbsItemViewModel) viewModel);
            return binding;
        }
        ListitemShoppingCartCollectRecyclerItemBinding binding = inflate(R.layout.listitem_shopping_cart_collect_recycler_item);
        binding.setViewModel((CartCollectItemViewModel) (AbsItemViewModel) viewModel);
        return binding;
    }
}
