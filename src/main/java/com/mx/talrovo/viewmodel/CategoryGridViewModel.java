/*
 * Keeps the cells of one grid row in a recycler list. Each time the row's bean changes,
 * onItemChange refills the one list that the getter exposes and then notifies bindings.
 */
package com.mx.talrovo.viewmodel;

import java.util.ArrayList;
import java.util.List;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.talrovo.viewmodel.viewbean.CategoryBaseViewBean;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridItemViewBean;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridViewBean;

/**
 * Grid row of a category: its sub-category cells.
 */
public class CategoryGridViewModel extends RecyclerItemViewModel<CategoryBaseViewBean> {

    /**
     * The same list instance lives as long as the view model; it is cleared and refilled, never
     * replaced.
     */
    private final List<CategoryGridItemViewBean> categoryItemViewBeanList = new ArrayList<>();

    public List<CategoryGridItemViewBean> getCategoryItemViewBeanList() {
        return categoryItemViewBeanList;
    }

    @Override
    protected void onItemChange(CategoryBaseViewBean oldItem, CategoryBaseViewBean newItem) {
        // Clearing comes first, so a header bean or a grid with a null list leaves the row empty
        // instead of keeping old cells.
        categoryItemViewBeanList.clear();
        if (newItem instanceof CategoryGridViewBean && ((CategoryGridViewBean) newItem).getItemList() != null) {
            categoryItemViewBeanList.addAll(((CategoryGridViewBean) newItem).getItemList());
        }
        notifyChange();
    }
}
