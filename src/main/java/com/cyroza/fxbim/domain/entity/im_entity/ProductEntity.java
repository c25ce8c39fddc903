/*
 * Describes a product placed in a topic: numeric id, name, main image link, sale price, rebate
 * summary and the owning shop's id. The price is a Money value from the API response package
 * rather than a number. The rebate amount sits one level down, in RebateEntity.refRebateMoney, so
 * reading it needs a null check on getRebateSummary first.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import cn.com.cyroza.meixin.api.response.Money;

/**
 * A product placed in a topic.
 */
public class ProductEntity {
    private long id;
    private String name;
    private String mainImage;
    private Money salePrice;
    private RebateEntity rebateSummary;
    /**
     * A long here, while Components.shopId is a String.
     */
    private long shopId;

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

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public Money getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Money salePrice) {
        this.salePrice = salePrice;
    }

    public RebateEntity getRebateSummary() {
        return rebateSummary;
    }

    public void setRebateSummary(RebateEntity rebateSummary) {
        this.rebateSummary = rebateSummary;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
