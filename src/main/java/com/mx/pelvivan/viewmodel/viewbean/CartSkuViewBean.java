/*
 * Holds one SKU row of the cart: identifiers, display data, quantity, stock and selection state,
 * plus the shop and mshop it belongs to. Every field has a getter and a setter, so the row can be
 * changed in place, including edit mode and checked state.
 */
package com.mx.pelvivan.viewmodel.viewbean;

/**
 * Cart row of one SKU.
 */
public class CartSkuViewBean extends CartBaseViewBean {
    /**
     * This String id is kept separate from the numeric skuId below; both are carried and neither
     * is derived from the other.
     */
    private String id;
    /**
     * kid is carried as a string, like the kid the collected view models put into their events.
     */
    private String kid;
    private String sourceCode;
    /**
     * A plain int with no bounds check here; stock is a separate field and nothing in this class
     * compares the two.
     */
    private int quantity;
    private boolean checked;
    private boolean editMode;
    private long skuId;
    private String imageUrl;
    /**
     * An int price with no unit applied in this class; CartCollectViewModel treats its own sale
     * prices as cents.
     */
    private int price;
    /**
     * An unexplained int stored as given; no values are checked or named here.
     */
    private int status;
    private int stock;
    private String productName;
    private long productId;
    private String property;
    private long shopId;
    private long mshopId;
    /**
     * A boolean flag alongside mshopId and mshopName; its accessor is isMshop, spelled differently
     * from CartShopViewBean's isMShop.
     */
    private boolean mshop;
    private String mshopName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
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

    public boolean isMshop() {
        return mshop;
    }

    public void setMshop(boolean mshop) {
        this.mshop = mshop;
    }

    public String getMshopName() {
        return mshopName;
    }

    public void setMshopName(String mshopName) {
        this.mshopName = mshopName;
    }

}
