/*
 * Carries a cart line's shop, mshop and sku ids and its new check state, all set through setters.
 * An unset id reads 0 and checked defaults to false, so an event posted without setChecked reports
 * the line as unchecked.
 */
package com.mx.pelvivan.event;

/**
 * A cart line's check box was toggled.
 */
public class SkuCheckChangeEvent {
    private long shopId;
    private long mshopId;
    private long skuId;
    private boolean checked;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getMshopId() {
        return mshopId;
    }

    public void setMshopId(long mshopId) {
        this.mshopId = mshopId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
