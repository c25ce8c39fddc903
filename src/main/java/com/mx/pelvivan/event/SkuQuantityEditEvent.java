/*
 * Carries what the cart's quantity edit dialog needs about one cart line: the shop ids, SKU id,
 * kid, source code, current stock and current quantity. It is a plain mutable holder. Each field
 * keeps its Java default (0 or null) until its setter runs, so whoever posts it must set every
 * field the receiver reads.
 */
package com.mx.pelvivan.event;

/**
 * Asks to open the quantity edit dialog for a cart line.
 */
public class SkuQuantityEditEvent {
    private long shopId;
    private long mshopId;
    private long skuId;
    private String kid;
    private String sourceCode;
    private int stock;
    private int quantity;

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

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
