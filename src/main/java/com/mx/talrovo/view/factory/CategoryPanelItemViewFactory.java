/*
 * Item factory for the category panel list: every CategoryPanelItemViewBean is given a
 * CategoryPanelItemViewModel, and the panel layout is inflated with that view model bound to it.
 */
package com.mx.talrovo.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.talrovo.viewmodel.CategoryPanelItemViewModel;
import com.mx.talrovo.viewmodel.viewbean.CategoryPanelItemViewBean;

import app.databinding.ProductCategoryPanelBinding;

/**
 * Desc： 底部分类板块列表
 */

public class CategoryPanelItemViewFactory extends ItemViewFactory<CategoryPanelItemViewBean>
{


    public static String getClassName()
    {
        return CategoryPanelItemViewFactory.class.getName();
    }


    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(CategoryPanelItemViewBean viewBean)
    {
        // The bean's content does not affect the choice; one view model class serves every panel
        // item.
        return CategoryPanelItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CategoryPanelItemViewBean> viewModel)
    {
        ProductCategoryPanelBinding binding = inflate(R.layout.listitem_product_category_panel);
        // The cast holds only for the CategoryPanelItemViewModel named above; a view model of
        // another class would throw ClassCastException.
        binding.setViewModel((CategoryPanelItemViewModel) viewModel);
        return binding;
    }
}
