/*
 * Holds a shop entry for a topic or a reply: its long id, name, url, collection count, the reply
 * flag and srcIndex, with plain accessors and no checks.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题或回复里的店铺
 */
public class TopicShopItemViewBean extends TopicBaseItemViewBean {
    private long shopId;
    private String shopName;
    private String shopURl;
    /**
     * An int stored as given; it starts at 0 until set.
     */
    private int shopCollectionQuantity;
    private boolean reply;
    /**
     * Like the image and product rows, this pairs a reply flag with srcIndex; both default to
     * false and 0.
     */
    private int srcIndex;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopURl() {
        return shopURl;
    }

    public void setShopURl(String shopURl) {
        this.shopURl = shopURl;
    }

    public int getShopCollectionQuantity() {
        return shopCollectionQuantity;
    }

    public void setShopCollectionQuantity(int shopCollectionQuantity) {
        this.shopCollectionQuantity = shopCollectionQuantity;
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
