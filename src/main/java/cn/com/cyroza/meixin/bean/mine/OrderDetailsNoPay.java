/*
 * Holds one order's details: its items, seller, shop, id, status, type, amounts and a contact-shop
 * order from the share package. Most fields have both a getter and a setter, so the object can be
 * built or patched in code; orderAmount has only a setter and paymentAmount only a getter.
 * SellerBean and ShopBean are read-only nested records, and ContactShopOrderBean only accepts a
 * shop id.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class OrderDetailsNoPay implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems> orderItems;
    private cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.SellerBean seller;
    private cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.ShopBean shop;
    private long id;
    /**
     * Status and orderType are bare ints whose code values are not defined in this class.
     */
    private int status;
    /**
     * Typed as the share package's Order rather than the nested ContactShopOrderBean, so
     * setContactShopOrder needs an Order instance.
     */
    private cn.com.cyroza.meixin.bean.share.Order contactShopOrder;
    private int orderAmount;
    private int orderType;
    private int paymentAmount;

    public java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems> orderItems) {
        this.orderItems = orderItems;
    }

    public cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.SellerBean getSeller() {
        return seller;
    }

    public void setSeller(cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.SellerBean seller) {
        this.seller = seller;
    }

    public cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.ShopBean getShop() {
        return shop;
    }

    public void setShop(cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.ShopBean shop) {
        this.shop = shop;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public cn.com.cyroza.meixin.bean.share.Order getContactShopOrder() {
        return contactShopOrder;
    }

    public void setContactShopOrder(cn.com.cyroza.meixin.bean.share.Order contactShopOrder) {
        this.contactShopOrder = contactShopOrder;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public static class ContactShopOrderBean implements Serializable {
        private String shopId;

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }

    public static class SellerBean implements Serializable {
        /**
         * The seller id is a String while ShopBean's id is a long, so the two cannot be compared
         * without conversion.
         */
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class ShopBean implements Serializable {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
