/*
 * One serializable row of the topic editor, using a single flat class for every kind: type selects
 * which group of fields matters, whether typed text, photo, product, shop or share link.
 * Overloaded setters accept ids as String, Long, int or long and normalize them into the stored
 * form. The photo flag and the photo address share the setPhotoUrl name and are told apart only by
 * argument type.
 */
package com.mx.elnedex.legacy.model.bean;

import java.io.Serializable;

/**
 * 发布话题页列表里的一项：文字+图片(1)、商品(2)、店铺(3)或分享链接
 */
public class StartTopicAddBean implements Serializable {
    /**
     * Fields that the current kind does not use keep whatever was set before; nothing here clears
     * them when type changes.
     */
    private int type;
    /**
     * Stored as text whichever setter is used.
     */
    private String id;
    private String inputText;
    private boolean focus;
    private String photoUri;
    private boolean photoUrlFlag; // 图片已上传，photoUrl 为网络地址
    private String photoUrl;
    /**
     * 0 is what the String setter stores for null or empty input, so 0 cannot be told apart from a
     * missing id.
     */
    private long productShopId;
    private String kid;
    private String productName;
    private String productPrice;
    private String productRebate;
    private String productUrl;
    private boolean shopCouPon;
    /**
     * shopStoreNums and shopTotalSales are kept as text, so nothing here checks that they are
     * numbers.
     */
    private String shopStoreNums;
    private String shopName;
    private String shopUrl;
    private String shopTotalSales;
    private String shareLinkTitle;
    private String shareLinkImgUrl;
    private String shareLinkUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Long overload: converts to decimal text, e.g. 42L becomes "42", and keeps null as null
     * instead of producing the text "null".
     */
    public void setId(Long id) {
        this.id = id == null ? null : String.valueOf(id);
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Reads the uploaded flag, not the address; the address comes from getPhotoUrl.
     */
    public boolean isPhotoUrl() {
        return photoUrlFlag;
    }

    /**
     * Boolean overload sets only the flag and leaves photoUrl untouched, so the flag and the
     * address have to be set separately.
     */
    public void setPhotoUrl(boolean photoUrlFlag) {
        this.photoUrlFlag = photoUrlFlag;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * String overload sets only the address; a call with a literal true or false resolves to the
     * boolean overload instead.
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getProductShopId() {
        return productShopId;
    }

    public void setProductShopId(long productShopId) {
        this.productShopId = productShopId;
    }

    /**
     * int overload widens to long, e.g. 7 becomes 7L.
     */
    public void setProductShopId(int productShopId) {
        this.productShopId = productShopId;
    }

    /**
     * null or empty gives 0; otherwise the text is parsed as a signed decimal long, e.g. "1024"
     * gives 1024, while text such as "12a", surrounding spaces or a value beyond the long range
     * make Long.parseLong throw NumberFormatException.
     */
    public void setProductShopId(String productShopId) {
        this.productShopId = productShopId == null || productShopId.isEmpty() ? 0L : Long.parseLong(productShopId);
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

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public boolean isShopCouPon() {
        return shopCouPon;
    }

    public void setShopCouPon(boolean shopCouPon) {
        this.shopCouPon = shopCouPon;
    }

    public String getShopStoreNums() {
        return shopStoreNums;
    }

    public void setShopStoreNums(String shopStoreNums) {
        this.shopStoreNums = shopStoreNums;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getShopTotalSales() {
        return shopTotalSales;
    }

    public void setShopTotalSales(String shopTotalSales) {
        this.shopTotalSales = shopTotalSales;
    }

    public String getShareLinkTitle() {
        return shareLinkTitle;
    }

    public void setShareLinkTitle(String shareLinkTitle) {
        this.shareLinkTitle = shareLinkTitle;
    }

    public String getShareLinkImgUrl() {
        return shareLinkImgUrl;
    }

    public void setShareLinkImgUrl(String shareLinkImgUrl) {
        this.shareLinkImgUrl = shareLinkImgUrl;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }
}
