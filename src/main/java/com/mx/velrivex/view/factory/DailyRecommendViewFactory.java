/*
 * Builds the inner cells of the daily-recommend carousel. Every CircleTopLoopInnerItemViewBean
 * maps to DailyChildItemViewModel, and the binding step inflates item_circletop_loop_inner_f2 and
 * attaches that view model.
 */
package com.mx.velrivex.view.factory;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.viewmodel.DailyChildItemViewModel;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopInnerItemViewBean;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

import app.databinding.DailyChildItemBinding;

public class DailyRecommendViewFactory extends ItemViewFactory<CircleTopLoopInnerItemViewBean> {

    public static String getClassName() { return DailyRecommendViewFactory.class.getName(); }

    protected Class<? extends AbsItemViewModel> getViewModelType(CircleTopLoopInnerItemViewBean data) {
        return DailyChildItemViewModel.class;
    }

    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CircleTopLoopInnerItemViewBean> viewModel) {
        DailyChildItemViewModel viewModel1 = (DailyChildItemViewModel) viewModel;
        // Unlike ItemBindingInflate, this inflates with no parent and sets no layout params
        // afterwards, so the size attributes on the layout's root are not turned into params here.
        View view = getInflater().inflate(R.layout.item_circletop_loop_inner_f2, null);
        DailyChildItemBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel1);
        return binding;
    }
}
