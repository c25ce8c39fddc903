package com.mx.draterix.xpop.event;

/**
 * A collect (tag 1) or uncollect (tag 0) of the shop, for statistics.
 */
public class ShopStatisticsCollectEvent {
    private long shopId;
    private int tag;

    public ShopStatisticsCollectEvent(long shopId, int tag) {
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
