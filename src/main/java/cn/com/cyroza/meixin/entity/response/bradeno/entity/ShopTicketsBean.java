package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class ShopTicketsBean implements Serializable {
    private int shopId;
    private cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean.ShopBean shop;
    private String totalQuantity;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean.ShopBean getShop() {
        return shop;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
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
