/*
 * Serializable reply that carries, under data, the logistics vendors as LogisticInfoEntity records
 * with a name and an id.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class LogisticEntity implements Serializable {
    private cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticEntity.DataBean data;

    public cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when never set, so callers check it before iterating.
         */
        private java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticInfoEntity> logisticsVendors;

        public java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticInfoEntity> getLogisticsVendors() {
            return logisticsVendors;
        }
    }
}
