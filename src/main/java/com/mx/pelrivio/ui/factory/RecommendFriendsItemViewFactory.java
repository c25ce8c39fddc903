/*
 * Builds rows for the recommend-friends list: each bean gets a RecommendFriendsItemViewModel, and
 * every row view is inflated from item_recommend_friends with that model bound to it.
 */
package com.mx.pelrivio.ui.factory;

import android.databinding.ViewDataBinding;

import app.databinding.ItemRecommendFriendsBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.pelrivio.viewmodel.RecommendFriendsItemViewModel;
import com.mx.pelrivio.viewmodel.viewbean.RecommendFriendsItemViewBean;

public class RecommendFriendsItemViewFactory extends ItemViewFactory<RecommendFriendsItemViewBean> {

    public static String getClassName() {
        // Returns this factory's fully qualified class name.
        return RecommendFriendsItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(RecommendFriendsItemViewBean bean) {
        // The bean's contents do not affect the choice, so all rows share this view-model type.
        return RecommendFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<RecommendFriendsItemViewBean> model) {
        final ItemRecommendFriendsBinding binding = ItemBindingInflate.inflate(getInflater(), R.layout.item_recommend_friends);
        // The cast is valid only while the model matches the type returned by getViewModelType.
        binding.setViewModel((RecommendFriendsItemViewModel) model);
        return binding;
    }
}
