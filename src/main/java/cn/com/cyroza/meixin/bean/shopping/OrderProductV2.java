/*
 * One product line in an order: its activities, quantity, sku and a group-buy flag. Activities,
 * quantity and sku are read-only here, and groupBuy can only be written.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderProductV2 implements Serializable {
    /**
     * Nothing in the class assigns this list, so it stays null unless set by deserialization or
     * reflection. Each ActivitiesBean exposes only an int type.
     */
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderProductV2.ActivitiesBean> activities;
    private int quantity;
    private cn.com.cyroza.meixin.bean.shopping.OrderProductV2.SkuBean sku;
    private boolean groupBuy;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderProductV2.ActivitiesBean> getActivities() {
        return activities;
    }

    public int getQuantity() {
        return quantity;
    }

    public cn.com.cyroza.meixin.bean.shopping.OrderProductV2.SkuBean getSku() {
        return sku;
    }

    public void setGroupBuy(boolean groupBuy) {
        this.groupBuy = groupBuy;
    }

    public static class ActivitiesBean implements Serializable {
        private int type;

        public int getType() {
            return type;
        }
    }

    /**
     * Sku snapshot whose int price is readable here.
     */
    public static class SkuBean implements Serializable {
        private int price;
        /** The sku's id as the split answers it, sent back with the submitted order. */
        private long id;

        public int getPrice() {
            return price;
        }
    }
}
