/*
 * Wraps the collection reply: getData gives a bean whose collections list holds one
 * CollectionProductItem per entry.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class CollectionProductBean implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.CollectionProductBean.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.CollectionProductBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null unless filled, so check it before iterating.
         */
        private java.util.List<cn.com.cyroza.meixin.bean.mine.CollectionProductItem> collections;

        public java.util.List<cn.com.cyroza.meixin.bean.mine.CollectionProductItem> getCollections() {
            return collections;
        }
    }
}
