package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderV2 implements Serializable {
    private java.util.List orderItems;
    private int paymentMoney;
    private Long shippingCost;
    private cn.com.cyroza.meixin.bean.shopping.OrderV2.ShopBean shop;
    private boolean orderMoney;

    public java.util.List getOrderItems() {
        return orderItems;
    }

    public int getPaymentMoney() {
        return paymentMoney;
    }

    public Long getShippingCost() {
        return shippingCost;
    }

    public cn.com.cyroza.meixin.bean.shopping.OrderV2.ShopBean getShop() {
        return shop;
    }

    public boolean getOrderMoney() {
        return orderMoney;
    }

    public static class OrderItemBean implements Serializable {
        private boolean groupBuy;

        public void setGroupBuy(boolean groupBuy) {
            this.groupBuy = groupBuy;
        }
    }

    public static class ShopBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
