/*
 * Grid row bean that keeps the list of its cell beans by reference, as given.
 */
package com.mx.talrovo.viewmodel.viewbean;

import java.util.List;

/**
 * Grid row of a category's sub-categories.
 */
public class CategoryGridViewBean extends CategoryBaseViewBean {
    /**
     * May be null; CategoryGridViewModel then shows no cells.
     */
    private List<CategoryGridItemViewBean> itemList;

    public List<CategoryGridItemViewBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<CategoryGridItemViewBean> itemList) {
        this.itemList = itemList;
    }

}
