/*
 * Maps each row of the cart list to a view model and a layout by the kind of its view bean.
 * getViewModelType tests the bean against eight bean classes in a fixed order and falls back to
 * CartSkuViewModel for any other bean, so SKU rows need no check of their own.
 * createViewDataBinding follows the same order on the view model it is given, inflates the
 * matching layout and binds the view model to it. The collect header, recommend header and
 * recommend footer are the exceptions: their bindings get no view model.
 */
package com.mx.pelvivan.view.factory;

import android.databinding.ViewDataBinding;

import app.databinding.CartSkuItemBinding;
import app.databinding.ListItemShoppingCartCollectBinding;
import app.databinding.ListItemShoppingCartCollectHeaderBinding;
import app.databinding.ListitemShoppingCartCollectRecyclerviewBinding;
import app.databinding.ListitemShoppingCartEmptyBinding;
import app.databinding.ListitemShoppingCartRecommandBinding;
import app.databinding.ListitemShoppingCartRecommandFooterBinding;
import app.databinding.ListitemShoppingCartRecommandHeaderBinding;
import app.databinding.ListitemShoppingCartShopV2Binding;
import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.pelvivan.viewmodel.CartCollectHeaderViewModel;
import com.mx.pelvivan.viewmodel.CartCollectRecyclerViewModel;
import com.mx.pelvivan.viewmodel.CartCollectViewModel;
import com.mx.pelvivan.viewmodel.CartEmptyViewModel;
import com.mx.pelvivan.viewmodel.CartRecommandFooterViewModel;
import com.mx.pelvivan.viewmodel.CartRecommandHeaderViewModel;
import com.mx.pelvivan.viewmodel.CartRecommandViewModel;
import com.mx.pelvivan.viewmodel.CartShopViewModel;
import com.mx.pelvivan.viewmodel.CartSkuViewModel;
import com.mx.pelvivan.viewmodel.viewbean.CartBaseViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectHeaderViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectRecyclerViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartEmptyViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandFooterViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandHeaderViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartShopViewBean;

/**
 * Builds the rows of the shopping cart list from the kind of view bean: shops and their SKUs, the
 * empty view, collected products and recommended products.
 */
public class CartItemViewFactory extends ItemViewFactory<CartBaseViewBean> {

    public static String getClassName() {
        return CartItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(CartBaseViewBean item) {
        // The order matters if one bean class extends another. Because instanceof matches
        // subclasses, a bean that extends CartShopViewBean would land on CartShopViewModel before
        // any later check is reached.
        if (item instanceof CartShopViewBean) {
            return CartShopViewModel.class;
        } else if (item instanceof CartEmptyViewBean) {
            return CartEmptyViewModel.class;
        } else if (item instanceof CartCollectHeaderViewBean) {
            return CartCollectHeaderViewModel.class;
        } else if (item instanceof CartCollectViewBean) {
            return CartCollectViewModel.class;
        } else if (item instanceof CartCollectRecyclerViewBean) {
            return CartCollectRecyclerViewModel.class;
        } else if (item instanceof CartRecommandHeaderViewBean) {
            return CartRecommandHeaderViewModel.class;
        } else if (item instanceof CartRecommandFooterViewBean) {
            return CartRecommandFooterViewModel.class;
        } else if (item instanceof CartRecommandViewBean) {
            return CartRecommandViewModel.class;
        }
        // Fallback for every bean that matched none of the checks above, which covers the SKU
        // rows. A new row kind needs its own branch here, or it is shown as a SKU row.
        return CartSkuViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CartBaseViewBean> viewModel) {
        // Checks and casts go through the raw AbsItemViewModel because the parameter is typed to
        // the base bean, while each concrete view model is typed to its own bean.
        AbsItemViewModel item = viewModel;
        // These branches must mirror getViewModelType: each view model class returned there needs
        // a branch here with its layout.
        if (item instanceof CartShopViewModel) {
            ListitemShoppingCartShopV2Binding binding = inflate(R.layout.listitem_shopping_cart_shop_v2);
            binding.setViewModel((CartShopViewModel) (AbsItemViewModel) viewModel);
            return binding;
        } else if (item instanceof CartEmptyViewModel) {
            ListitemShoppingCartEmptyBinding binding = inflate(R.layout.listitem_shopping_cart_empty);
            binding.setViewModel((CartEmptyViewModel) (AbsItemViewModel) viewModel);
            return binding;
        } else if (item instanceof CartCollectHeaderViewModel) {
            ListItemShoppingCartCollectHeaderBinding binding = inflate(R.layout.listitem_shopping_cart_collect_header);
            return binding;
        } else if (item instanceof CartCollectViewModel) {
            ListItemShoppingCartCollectBinding binding = inflate(R.layout.listitem_shopping_cart_collect);
            binding.setViewModel((CartCollectViewModel) (AbsItemViewModel) viewModel);
            return binding;
        } else if (item instanceof CartCollectRecyclerViewModel) {
            ListitemShoppingCartCollectRecyclerviewBinding binding = inflate(R.layout.listitem_shopping_cart_collect_recyclerview);
            binding.setViewModel((CartCollectRecyclerViewModel) (AbsItemViewModel) viewModel);
            return binding;
        } else if (item instanceof CartRecommandHeaderViewModel) {
            ListitemShoppingCartRecommandHeaderBinding binding = inflate(R.layout.listitem_shopping_cart_recommand_header);
            return binding;
        } else if (item instanceof CartRecommandFooterViewModel) {
            ListitemShoppingCartRecommandFooterBinding binding = inflate(R.layout.listitem_shopping_cart_recommand_footer);
            return binding;
        } else if (item instanceof CartRecommandViewModel) {
            ListitemShoppingCartRecommandBinding binding = inflate(R.layout.listitem_shopping_cart_recommand);
            binding.setViewModel((CartRecommandViewModel) (AbsItemViewModel) viewModel);
            return binding;
        }
        // Reached by any view model that matched no branch, pairing with the CartSkuViewModel
        // fallback in getViewModelType. A view model of any other type reaching here makes the
        // cast throw ClassCastException, so the two fallbacks must change together.
        CartSkuItemBinding binding = inflate(R.layout.listitem_shopping_cart_sku_v2);
        binding.setViewModel((CartSkuViewModel) (AbsItemViewModel) viewModel);
        return binding;
    }
}
