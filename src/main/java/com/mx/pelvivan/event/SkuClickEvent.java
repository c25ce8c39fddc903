/*
 * Plain holder for a clicked cart line: shop, mshop and product ids plus kId, each set through its
 * own setter. Unset ids read 0 and kId reads null.
 */
package com.mx.pelvivan.event;

/**
 * A cart line was clicked.
 */
public class SkuClickEvent {
    private long shopId;
    private long mshopId;
    private long productId;
    private String kId;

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

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getkId() {
        return kId;
    }

    public void setkId(String kId) {
        this.kId = kId;
    }

}
