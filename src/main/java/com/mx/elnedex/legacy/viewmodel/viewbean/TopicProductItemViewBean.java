/*
 * Holds a product entry for a topic or a reply: ids, name, two prices, a url, the reply flag and
 * srcIndex, each set only through its setter.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题或回复里的商品
 */
public class TopicProductItemViewBean extends TopicBaseItemViewBean {
    /**
     * productId is a long but shopId a string, whereas TopicShopItemViewBean keeps shopId as a
     * long, so passing a shop id between them needs a conversion.
     */
    private long productId;
    private String shopId;
    private String productName;
    /**
     * Both prices are strings stored as given, so no arithmetic or formatting happens here.
     */
    private String productPrice;
    private String rebatePrice;
    private String productURL;
    private boolean reply;
    private int srcIndex;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public String getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(String rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public int getSrcIndex() {
        return srcIndex;
    }

    public void setSrcIndex(int srcIndex) {
        this.srcIndex = srcIndex;
    }
}
