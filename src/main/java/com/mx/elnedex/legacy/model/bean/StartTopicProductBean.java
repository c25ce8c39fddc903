/*
 * Product component adding a string id, a numeric shop id and a kid string to the base fields.
 */
package com.mx.elnedex.legacy.model.bean;

/**
 * 商品组件
 */
public class StartTopicProductBean extends StartTopicBaseEntity {
    private String id;
    /**
     * Primitive long, so a shop id that was never set is 0.
     */
    private long shopId;
    private String kid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }
}
