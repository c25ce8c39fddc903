package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A shared product or shop.
 */
public class CoreShareViewBean extends BaseViewBean {
    private ShareType shareType;
    private String title;
    private String cotent;
    private String picUrl;
    private long shopId;
    private long productId;
    private String kid;
    private double price;
    private double rebatePrice;
    private boolean redPackage;
    private boolean straightDown;

    public CoreShareViewBean(XMessage message) {
        super(message);
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCotent() {
        return cotent;
    }

    public void setCotent(String cotent) {
        this.cotent = cotent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(double rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public boolean isRedPackage() {
        return redPackage;
    }

    public void setRedPackage(boolean redPackage) {
        this.redPackage = redPackage;
    }

    public boolean isStraightDown() {
        return straightDown;
    }

    public void setStraightDown(boolean straightDown) {
        this.straightDown = straightDown;
    }
}
