/*
 * Plain data holder filled from API responses; Serializable so a product can travel in an Intent
 * or Bundle. No getter or setter converts or checks a value.
 */
package com.mx.talrovo.model.bean;

import java.io.Serializable;

/**
 * A product as the cart, collect and recommend APIs return it; prices in cents.
 */
public class ProductV2 implements Serializable {
    private long id;
    private long shopId;
    private String name;
    private String mainImage;
    /**
     * Cents in an int, e.g. 1999 is 19.99 yuan; the int range caps it at 2147483647 cents, about
     * 21.47 million yuan.
     */
    private int salePrice;
    private int status;
    private int stock;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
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

}
