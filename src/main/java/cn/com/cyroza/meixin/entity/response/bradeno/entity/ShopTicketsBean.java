package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class ShopTicketsBean implements Serializable {
    private long shopId;
    private cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean.ShopBean shop;
    private int totalQuantity;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean.ShopBean getShop() {
        return shop;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public static class ShopBean implements Serializable {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
