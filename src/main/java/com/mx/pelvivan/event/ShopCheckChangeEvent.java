package com.mx.pelvivan.event;

/**
 * A shop's check box in the cart was toggled.
 */
public class ShopCheckChangeEvent {
    private long shopId;
    private boolean checked;

    public ShopCheckChangeEvent(long shopId, boolean checked) {
        this.shopId = shopId;
        this.checked = checked;
    }

    public long getShopId() {
        return shopId;
    }

    public boolean isChecked() {
        return checked;
    }

}
