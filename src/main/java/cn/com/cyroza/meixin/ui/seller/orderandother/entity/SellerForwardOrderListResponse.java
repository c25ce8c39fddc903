package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerForwardOrderListResponse implements Serializable {
    private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse.DataBean data;

    public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List orders;

        public java.util.List getOrders() {
            return orders;
        }
    }
}
