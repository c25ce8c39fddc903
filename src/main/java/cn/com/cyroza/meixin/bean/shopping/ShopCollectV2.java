package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ShopCollectV2 implements Serializable {
    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
