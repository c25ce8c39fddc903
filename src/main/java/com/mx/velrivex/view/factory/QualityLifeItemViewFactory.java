/*
 * Builds the inner cells of the two-topic quality-life row. Every CircleHotTopicTwoInnerViewBean
 * maps to QualityLifeChildItemViewModel, and the binding step inflates
 * item_circletab_hottopic_two_inner_f2 at content size and attaches that view model.
 */
package com.mx.velrivex.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.viewmodel.QualityLifeChildItemViewModel;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicTwoInnerViewBean;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

import app.databinding.QualityLifeChildBinding;

public class QualityLifeItemViewFactory extends ItemViewFactory<CircleHotTopicTwoInnerViewBean> {

    /**
     * Gives callers the factory's fully qualified class name as a string.
     */
    public static String getClassName() { return QualityLifeItemViewFactory.class.getName(); }

    protected Class<? extends AbsItemViewModel> getViewModelType(CircleHotTopicTwoInnerViewBean data) {
        return QualityLifeChildItemViewModel.class;
    }

    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CircleHotTopicTwoInnerViewBean> viewModel) {
        // The cast needs a view model of the class that getViewModelType returns; any other type
        // throws ClassCastException.
        QualityLifeChildItemViewModel viewModel1 = (QualityLifeChildItemViewModel) viewModel;
        QualityLifeChildBinding binding = ItemBindingInflate.inflateChild(getInflater(), R.layout.item_circletab_hottopic_two_inner_f2);
        binding.setViewModel(viewModel1);
        return binding;
    }
}
