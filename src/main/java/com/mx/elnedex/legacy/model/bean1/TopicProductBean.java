/*
 * Product element for the picker, carrying a numeric shopId alongside a string idShop, a kid and
 * product display text. String and long overloads normalize their input, and toString prints a
 * short summary of id, shopId and name.
 */
package com.mx.elnedex.legacy.model.bean1;

/**
 * 选中的商品
 */
public class TopicProductBean extends TopicElementBean {
    private long shopId;
    /**
     * Separate from shopId; neither setter updates the other, so the two values can disagree.
     */
    private String idShop;
    private String kid;
    private String productName;
    private String productPrice;
    private String productRebate;
    private String productRebateInt;
    private String productUrl;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getIdShop() {
        return idShop;
    }

    public void setIdShop(String idShop) {
        this.idShop = idShop;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductRebate() {
        return productRebate;
    }

    public void setProductRebate(String productRebate) {
        this.productRebate = productRebate;
    }

    public String getProductRebateInt() {
        return productRebateInt;
    }

    public void setProductRebateInt(String productRebateInt) {
        this.productRebateInt = productRebateInt;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * null or empty gives 0; any other text goes through Long.parseLong, so "88" gives 88, while
     * "8.8" or text beyond the long range throws NumberFormatException.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId == null || shopId.isEmpty() ? 0L : Long.parseLong(shopId);
    }

    /**
     * Stores the decimal text of the number, e.g. 15 becomes "15"; the String overload stores its
     * text unchanged.
     */
    public void setProductRebateInt(long productRebateInt) {
        this.productRebateInt = String.valueOf(productRebateInt);
    }

    /**
     * Leaves out price, rebate, kid and url; a null name prints as null.
     */
    @Override
    public String toString() {
        return "TopicProductBean{id=" + getId() + ", shopId=" + shopId + ", productName=" + productName + "}";
    }
}
