/*
 * Builds rows for the add-friends list: every bean gets an AddFriendsItemViewModel, and each row
 * is inflated from item_add_friends with that model bound to it.
 */
package com.mx.pelrivio.ui.factory;

import android.databinding.ViewDataBinding;

import app.databinding.ItemAddFriendsBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.pelrivio.viewmodel.AddFriendsItemViewModel;
import com.mx.pelrivio.viewmodel.viewbean.AddFriendsItemViewBean;

public class AddFriendsItemViewFactory extends ItemViewFactory<AddFriendsItemViewBean> {

    /**
     * Returns this factory's fully qualified class name as a string.
     */
    public static String getClassName() {
        return AddFriendsItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(AddFriendsItemViewBean bean) {
        // The bean is ignored, so every row uses the same view-model type.
        return AddFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<AddFriendsItemViewBean> model) {
        final ItemAddFriendsBinding binding = ItemBindingInflate.inflate(getInflater(), R.layout.item_add_friends);
        // The cast depends on the model having the type returned by getViewModelType.
        binding.setViewModel((AddFriendsItemViewModel) model);
        return binding;
    }
}
