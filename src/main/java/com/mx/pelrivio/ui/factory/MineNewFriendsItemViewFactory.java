/*
 * Builds rows for the new-friends list: each bean is paired with a MineNewFriendsItemViewModel,
 * and every row is inflated from item_mine_new_friends with that model bound to it.
 */
package com.mx.pelrivio.ui.factory;

import android.databinding.ViewDataBinding;

import app.databinding.MineNewFriendsItemBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.pelrivio.viewmodel.MineNewFriendsItemViewModel;
import com.mx.pelrivio.viewmodel.viewbean.MineNewFriendsItemViewBean;

public class MineNewFriendsItemViewFactory extends ItemViewFactory<MineNewFriendsItemViewBean> {

    public static String getClassName() {
        // Returns the fully qualified name of this factory class.
        return MineNewFriendsItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(MineNewFriendsItemViewBean itemType) {
        // itemType is not read, so every row gets this one view-model type.
        return MineNewFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<MineNewFriendsItemViewBean> model) {
        final MineNewFriendsItemBinding binding = ItemBindingInflate.inflate(getInflater(), R.layout.item_mine_new_friends);
        // The cast to MineNewFriendsItemViewModel relies on the type returned by getViewModelType.
        binding.setViewModel((MineNewFriendsItemViewModel) model);
        return binding;
    }
}
