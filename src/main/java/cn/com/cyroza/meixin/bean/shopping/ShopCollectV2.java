/*
 * Carries only a shop id, set through its only method.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ShopCollectV2 implements Serializable {
    private long shopId;

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
