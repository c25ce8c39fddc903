/*
 * Identifies the cart line to delete by shop, mshop and sku ids, plus a separate deleteId string.
 * All are set through setters and no value is checked here, so unset ids read 0 and deleteId reads
 * null.
 */
package com.mx.pelvivan.event;

/**
 * Asks to delete one cart line.
 */
public class SkuDeleteEvent {
    private long shopId;
    private long mshopId;
    private long skuId;
    private String deleteId;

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

    public String getDeleteId() {
        return deleteId;
    }

    public void setDeleteId(String deleteId) {
        this.deleteId = deleteId;
    }

}
