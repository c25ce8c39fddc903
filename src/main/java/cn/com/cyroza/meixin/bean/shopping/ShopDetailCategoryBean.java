/*
 * Wraps a data holder whose only content is a list of ShopCategoryInfo. Reaching the categories
 * takes two getters, and either returns null if its level was never filled.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ShopDetailCategoryBean implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.ShopDetailCategoryBean.DataBean data;

    public cn.com.cyroza.meixin.bean.shopping.ShopDetailCategoryBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.shopping.ShopCategoryInfo> categories;

        public java.util.List<cn.com.cyroza.meixin.bean.shopping.ShopCategoryInfo> getCategories() {
            return categories;
        }
    }
}
