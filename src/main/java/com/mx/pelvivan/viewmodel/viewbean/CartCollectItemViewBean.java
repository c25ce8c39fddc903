/*
 * Holds the display and id data for one collected product cell in the horizontal strip. Edit mode
 * is fixed when the bean is built; all other fields start at zero or null and are filled through
 * setters.
 */
package com.mx.pelvivan.viewmodel.viewbean;

/**
 * One collected product in the horizontal strip.
 */
public class CartCollectItemViewBean extends CartCollectBaseViewBean {
    /**
     * There is no setter, so changing edit mode means building new beans.
     */
    private boolean editMode;
    private long productId;
    private long shopId;
    private long mshopId;
    private String kid;
    private String imageUrl;
    private String productName;
    /**
     * This is a plain int with no unit conversion here; the matching field on CartCollectViewBean
     * is treated as cents by its view model.
     */
    private int salePrice;

    public CartCollectItemViewBean(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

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

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

}
