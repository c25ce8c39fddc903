package com.mx.pelvivan.event;

/**
 * A shop row in the cart was clicked.
 */
public class ShopClickEvent {
    private boolean mshop;
    private long shopId;

    public ShopClickEvent(boolean mshop, long shopId) {
        this.mshop = mshop;
        this.shopId = shopId;
    }

    public boolean isMshop() {
        return mshop;
    }

    public long getShopId() {
        return shopId;
    }

}
