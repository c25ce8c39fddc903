package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class VBackCategoriesResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse.DataBean.BackCategorieBean> backCategories;

        public java.util.List<cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse.DataBean.BackCategorieBean> getBackCategories() {
            return backCategories;
        }

        public static class BackCategorieBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
