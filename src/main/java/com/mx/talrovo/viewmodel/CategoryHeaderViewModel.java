/*
 * Shows the name of the bean bound to a header row and notifies bindings each time that bean
 * changes.
 */
package com.mx.talrovo.viewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.talrovo.viewmodel.viewbean.CategoryBaseViewBean;

/**
 * Header row of a category's sub-categories: the category name.
 */
public class CategoryHeaderViewModel extends RecyclerItemViewModel<CategoryBaseViewBean> {

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    protected void onItemChange(CategoryBaseViewBean oldItem, CategoryBaseViewBean newItem) {
        // Any CategoryBaseViewBean is read, so a bean with an empty name gives an empty header.
        categoryName = newItem.getName();
        notifyChange();
    }
}
