/*
 * Holds one piece of a topic body in a flat set of fields: a type string, text, links, a title, a
 * picture, a length, and nested ProductEntity and ShopEntity objects for product and shop pieces.
 * Nothing here checks the type against the other fields, so an object may carry any mix of them.
 * Unset references stay null and length stays 0.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * One part of a topic's body: text, image, product or shop.
 */
public class Components {
    /**
     * Free-form kind string; this class defines no set of allowed values and does no check on it.
     */
    private String type;
    private String text;
    private String url;
    private String coverImage;
    /**
     * The product for a product piece, carrying its own long id and long shopId.
     */
    private ProductEntity item;
    private ShopEntity shop;
    /**
     * A String here, while ShopEntity.id and ProductEntity.shopId are long, so comparing them
     * needs a conversion.
     */
    private String shopId;
    private String id;
    private String title;
    /**
     * PictureEntity comes from another package and is named in full here instead of imported.
     */
    private com.mx.elnedex.legacy.model.bean.PictureEntity picture;
    /**
     * Stays 0 until setLength is called; nothing in this class fixes its unit.
     */
    private long length;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public ProductEntity getItem() {
        return item;
    }

    public void setItem(ProductEntity item) {
        this.item = item;
    }

    public ShopEntity getShop() {
        return shop;
    }

    public void setShop(ShopEntity shop) {
        this.shop = shop;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public com.mx.elnedex.legacy.model.bean.PictureEntity getPicture() {
        return picture;
    }

    public void setPicture(com.mx.elnedex.legacy.model.bean.PictureEntity picture) {
        this.picture = picture;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
