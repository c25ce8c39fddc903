/*
 * Wraps a buyer order list: getData gives a bean whose orders list holds MineBuyOrderList entries.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineBuyOrderBean implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.MineBuyOrderBean.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.MineBuyOrderBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null unless filled.
         */
        private java.util.List<MineBuyOrderList> orders;

        public java.util.List<MineBuyOrderList> getOrders() {
            return orders;
        }
    }
}
