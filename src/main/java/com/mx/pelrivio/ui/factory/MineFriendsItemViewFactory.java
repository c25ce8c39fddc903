/*
 * Builds rows for the friends list: each bean maps to a MineFriendsItemViewModel, and every row
 * view is inflated from item_mine_friends with that model set on its binding.
 */
package com.mx.pelrivio.ui.factory;

import android.databinding.ViewDataBinding;

import app.databinding.ItemMineFriendsBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.pelrivio.viewmodel.MineFriendsItemViewModel;
import com.mx.pelrivio.viewmodel.viewbean.MineFriendsItemViewBean;

public class MineFriendsItemViewFactory extends ItemViewFactory<MineFriendsItemViewBean> {

    public static String getClassName() {
        // Gives the fully qualified name of this factory class.
        return MineFriendsItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(MineFriendsItemViewBean bean) {
        // The same view-model type is returned whatever the bean holds.
        return MineFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<MineFriendsItemViewBean> model) {
        final ItemMineFriendsBinding binding = ItemBindingInflate.inflate(getInflater(), R.layout.item_mine_friends);
        // The downcast holds only while the model has the type chosen in getViewModelType.
        binding.setViewModel((MineFriendsItemViewModel) model);
        return binding;
    }
}
