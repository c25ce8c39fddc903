/*
 * Builds the cells inside a hot-group row. Every CircleHotGroupViewBean maps to
 * CircleHomeGroupChildItemViewModel, and the binding step inflates
 * item_circletab_hotgroup_inner_f2 at content size and attaches that view model.
 */
package com.mx.velrivex.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.viewmodel.CircleHomeGroupChildItemViewModel;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupViewBean;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

import app.databinding.CircleHomeGroupChildBinding;

public class CircleHomeGroupViewFactory extends ItemViewFactory<CircleHotGroupViewBean> {

    /**
     * Gives callers the factory's fully qualified class name as a string handle.
     */
    public static String getClassName() { return CircleHomeGroupViewFactory.class.getName(); }

    protected Class<? extends AbsItemViewModel> getViewModelType(CircleHotGroupViewBean data) {
        return CircleHomeGroupChildItemViewModel.class;
    }

    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CircleHotGroupViewBean> viewModel) {
        // The cast needs a view model of the class that getViewModelType returns; any other type
        // throws ClassCastException.
        CircleHomeGroupChildItemViewModel viewModel1 = (CircleHomeGroupChildItemViewModel) viewModel;
        CircleHomeGroupChildBinding binding = ItemBindingInflate.inflateChild(getInflater(), R.layout.item_circletab_hotgroup_inner_f2);
        binding.setViewModel(viewModel1);
        return binding;
    }
}
