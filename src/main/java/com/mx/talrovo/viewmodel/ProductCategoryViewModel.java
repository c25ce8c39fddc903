package com.mx.talrovo.viewmodel;

import java.util.ArrayList;
import java.util.List;

import com.mx.talrovo.viewmodel.viewbean.CategoryBaseViewBean;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * One category page of the category browser: the sub-category rows of the category.
 */
public class ProductCategoryViewModel extends GBaseLifecycleViewModel {

    private long categoryId;
    private final List<CategoryBaseViewBean> items = new ArrayList<>();

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public List<CategoryBaseViewBean> getItems() {
        return items;
    }

    public void setItems(List<CategoryBaseViewBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyChange();
    }
}
