/*
 * One order with its product lines, shop and three int money fields, all exposed through getters
 * only.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderV2 implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderProductV2> orderItems;
    private int paymentMoney;
    private int shippingCost;
    private cn.com.cyroza.meixin.bean.shopping.OrderV2.ShopBean shop;
    /**
     * orderMoney, paymentMoney and shippingCost are stored separately. The class computes none of
     * them from the others, so any relation among them depends on whoever fills the object.
     */
    private int orderMoney;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderProductV2> getOrderItems() {
        return orderItems;
    }

    public int getPaymentMoney() {
        return paymentMoney;
    }

    public int getShippingCost() {
        return shippingCost;
    }

    public cn.com.cyroza.meixin.bean.shopping.OrderV2.ShopBean getShop() {
        return shop;
    }

    public int getOrderMoney() {
        return orderMoney;
    }

    /**
     * Holds only a groupBuy flag that can be written but not read, like the setter-only flag on
     * OrderProductV2.
     */
    public static class OrderItemBean implements Serializable {
        private boolean groupBuy;

        public void setGroupBuy(boolean groupBuy) {
            this.groupBuy = groupBuy;
        }
    }

    public static class ShopBean implements Serializable {
        /**
         * A boxed Long, so getId can return null, and unboxing that null into a long throws
         * NullPointerException.
         */
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
