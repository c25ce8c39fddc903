package com.mx.draterix.xpop.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a shop category's product list.
 */
public class ShopDetailCategoryListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One page of the category's products.
     */
    public static class DataBean implements Serializable {
        private List<ShopDetailCategoryItemInfo> items;
        private int pageCount;

        public List<ShopDetailCategoryItemInfo> getItems() {
            return items;
        }

        public int getPageCount() {
            return pageCount;
        }
    }
}
