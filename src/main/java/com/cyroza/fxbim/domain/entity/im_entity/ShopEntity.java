/*
 * Describes a shop placed in a topic or attached to a user profile: numeric id, name, icon link,
 * and a nested ShopCollectionQuantity holding how many people collected it. The count is one
 * object deeper, so getShopCollectionQuantity returns null until it is set and must be checked
 * before reading getQuantity.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * A shop placed in a topic.
 */
public class ShopEntity {
    private long id;
    private String name;
    private String icon;
    private ShopCollectionQuantity shopCollectionQuantity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ShopCollectionQuantity getShopCollectionQuantity() {
        return shopCollectionQuantity;
    }

    public void setShopCollectionQuantity(ShopCollectionQuantity shopCollectionQuantity) {
        this.shopCollectionQuantity = shopCollectionQuantity;
    }
}
