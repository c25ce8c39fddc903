/*
 * Wraps a data holder whose backCategories list holds VShopBackCategories entries, all read-only.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class VBackCategoriesResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.shopping.VShopBackCategories> backCategories;

        public java.util.List<cn.com.cyroza.meixin.bean.shopping.VShopBackCategories> getBackCategories() {
            return backCategories;
        }

        /**
         * A nested holder with a long id; the list above holds VShopBackCategories, not this type.
         */
        public static class BackCategorieBean implements Serializable {
            private long id;

            public long getId() {
                return id;
            }
        }
    }
}
