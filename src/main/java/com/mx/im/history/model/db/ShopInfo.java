/*
 * Realm record caching a shop's name and logo, keyed by a numeric shop id so each shop has one row
 * at most. Unlike the other cached records, its key is a long rather than a string.
 */
package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * A shop the chat knows, cached in the local store.
 */
public class ShopInfo extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private long shopId;
    private String shopName;
    private String logo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
