/*
 * Models a response whose data holds one order's details: status, order type, payment and shipping
 * amounts, a buyer and its item lines. The item lines reuse the OrderItem type of
 * SellerForwardOrderListResponse, so a change to that class changes what this detail carries as
 * well. All fields are read through getters and none has a setter.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerForwardOrderDetailResponse implements Serializable {
    private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderDetailResponse.SellerOrderDetalis data;

    public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderDetailResponse.SellerOrderDetalis getData() {
        return data;
    }

    public static class SellerOrderDetalis implements Serializable {
        private int status;
        private int orderType;
        private cn.com.cyroza.meixin.api.response.Money paymentAmount;
        private cn.com.cyroza.meixin.api.response.Money shippingCost;
        /**
         * The buyer is a nested object with its id, whereas the list's Order keeps a flat buyerId;
         * code moving between the two must read them differently.
         */
        private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderDetailResponse.SellerOrderDetalis.BuyerBean buyer;
        private boolean hasLogistics;
        private long id;
        private java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem> orderItems;

        public int getStatus() {
            return status;
        }

        public int getOrderType() {
            return orderType;
        }

        public cn.com.cyroza.meixin.api.response.Money getPaymentAmount() {
            return paymentAmount;
        }

        public cn.com.cyroza.meixin.api.response.Money getShippingCost() {
            return shippingCost;
        }

        public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderDetailResponse.SellerOrderDetalis.BuyerBean getBuyer() {
            return buyer;
        }

        public boolean isHasLogistics() {
            return hasLogistics;
        }

        public long getId() {
            return id;
        }
        /**
         * Returns the stored list directly, not a copy; null when the response held no items.
         */
        public java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem> getOrderItems() {
            return orderItems;
        }

        public static class BuyerBean implements Serializable {
            private long id;

            public long getId() {
                return id;
            }
        }
    }
}
