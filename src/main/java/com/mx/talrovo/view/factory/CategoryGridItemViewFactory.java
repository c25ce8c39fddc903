/*
 * Item factory for category grid cells. getViewModelType gives CategoryGridItemViewModel for every
 * bean, and createViewDataBinding inflates the grid item layout and binds the given view model
 * into it.
 */
package com.mx.talrovo.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.talrovo.viewmodel.CategoryGridItemViewModel;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridItemViewBean;

import app.databinding.ProductCategoryGridItemBinding;

public class CategoryGridItemViewFactory extends ItemViewFactory<CategoryGridItemViewBean>
{

    public static String getClassName()
    {
        // Fully qualified name, so the string begins with com.mx.talrovo.view.factory.
        return CategoryGridItemViewFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(CategoryGridItemViewBean viewBean)
    {
        // The bean is not inspected; all grid item beans share one view model class.
        return CategoryGridItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<CategoryGridItemViewBean> viewModel)
    {
        ProductCategoryGridItemBinding binding = inflate(R.layout.listitem_product_category_grid_item);
        // The cast requires a view model of the class getViewModelType returns; any other
        // AbsItemViewModel throws ClassCastException here.
        binding.setViewModel((CategoryGridItemViewModel) viewModel);
        return binding;
    }
}
