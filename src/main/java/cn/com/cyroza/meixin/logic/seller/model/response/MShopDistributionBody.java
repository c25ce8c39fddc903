/*
 * Request body that pairs a shop id with a product id, and it exposes only setters.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;

/**
 * 请求体：把商品加入或移出店铺的分销
 */
public class MShopDistributionBody implements Serializable {
    private Long shopId;
    /**
     * A primitive long, so an unset item id is 0, while shopId can stay null.
     */
    private long itemId;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
