/*
 * The user, product and shop ids are fixed by the only constructor, so no no-argument instance can
 * be made. There are no getters or setters.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

/**
 * 收藏商品的请求体
 */
public class ProductCollectBodyV2 implements Serializable {
    private long userId;
    private long productId;
    private long shopId;

    public ProductCollectBodyV2(long userId, long productId, long shopId) {
        this.userId = userId;
        this.productId = productId;
        this.shopId = shopId;
    }
}
