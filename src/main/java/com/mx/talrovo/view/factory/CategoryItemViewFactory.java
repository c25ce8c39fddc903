/*
 * Item factory for a category list that mixes header rows and grid rows. getViewModelType maps a
 * CategoryHeaderViewBean to CategoryHeaderViewModel and a CategoryGridViewBean to
 * CategoryGridViewModel. createViewDataBinding then chooses the header or grid layout from the
 * view model's class, so the two methods must stay in step when a row kind is added.
 */
package com.mx.talrovo.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.talrovo.viewmodel.CategoryGridViewModel;
import com.mx.talrovo.viewmodel.CategoryHeaderViewModel;
import com.mx.talrovo.viewmodel.viewbean.CategoryBaseViewBean;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridViewBean;
import com.mx.talrovo.viewmodel.viewbean.CategoryHeaderViewBean;

import app.databinding.ProductCategoryGridBinding;
import app.databinding.ProductCategoryHeaderBinding;

public class CategoryItemViewFactory extends ItemViewFactory<CategoryBaseViewBean>
{

    public static String getClassName()
    {
        return CategoryItemViewFactory.class.getName();
    }


    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(CategoryBaseViewBean viewBean)
    {
        // The header test comes first. Any other CategoryBaseViewBean subtype yields null, so it
        // has no view model class.
        return viewBean instanceof CategoryHeaderViewBean ? CategoryHeaderViewModel.class :
                viewBean instanceof CategoryGridViewBean ? CategoryGridViewModel.class :
                null;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel)
    {
        ViewDataBinding binding = null;
        // The branch is picked by view model type, not by bean type, so it mirrors the mapping
        // above.
        if (viewModel instanceof CategoryHeaderViewModel)
        {
            ProductCategoryHeaderBinding headerBinding = inflate(R.layout.listitem_product_category_header);
            binding = headerBinding;
            // The view model is bound after the binding is kept, and that binding is returned.
            headerBinding.setViewModel((CategoryHeaderViewModel) viewModel);
        }
        else if (viewModel instanceof CategoryGridViewModel)
        {
            ProductCategoryGridBinding gridBinding = inflate(R.layout.listitem_product_category_grid);
            binding = gridBinding;
            gridBinding.setViewModel((CategoryGridViewModel) viewModel);
        }

        // A view model of neither type leaves binding null, and null is returned.
        return binding;
    }
}
