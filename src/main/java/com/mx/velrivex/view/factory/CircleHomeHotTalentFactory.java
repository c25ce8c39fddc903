/*
 * Builds the cells inside a hot-talent row. Every CircleHotTalentViewBean maps to
 * CircleHomeHotTalentChildViewModel, and the binding step inflates
 * item_circletab_hottalent_inner_f2 at content size and binds that view model.
 */
package com.mx.velrivex.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.viewmodel.CircleHomeHotTalentChildViewModel;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTalentViewBean;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;

import app.databinding.CircleHomeHotTalentChildBinding;

/** 圈子热门达人 - View 工厂 */
public class CircleHomeHotTalentFactory extends ItemViewFactory<CircleHotTalentViewBean> {

    public static String getClassName() {
        return CircleHomeHotTalentFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> getViewModelType(CircleHotTalentViewBean data) {
        return CircleHomeHotTalentChildViewModel.class;
    }

    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CircleHotTalentViewBean> viewModel) {
        // The cast needs a view model of the class that getViewModelType returns; any other type
        // throws ClassCastException.
        CircleHomeHotTalentChildViewModel viewModel1 = (CircleHomeHotTalentChildViewModel) viewModel;
        // inflateChild sets wrap-content width and height, so each talent cell is only as wide as
        // its content instead of filling the parent.
        CircleHomeHotTalentChildBinding binding = ItemBindingInflate.inflateChild(getInflater(), R.layout.item_circletab_hottalent_inner_f2);
        binding.setViewModel(viewModel1);
        return binding;
    }
}
