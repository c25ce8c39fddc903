package com.mx.draterix.xpop.event;

/**
 * A like (tag 1) or unlike (tag 0) of the shop, for statistics.
 */
public class ShopDetailstatisticsThumbsUp {
    private long shopId;
    private int tag;

    public ShopDetailstatisticsThumbsUp(long shopId, int tag) {
        this.shopId = shopId;
        this.tag = tag;
    }

    public long getShopId() {
        return shopId;
    }

    public int getTag() {
        return tag;
    }

}
