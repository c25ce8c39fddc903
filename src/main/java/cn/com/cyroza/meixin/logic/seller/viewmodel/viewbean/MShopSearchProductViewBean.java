/*
 * Row data for distribution search results. Each field has a plain getter and setter that store
 * values as given. The setters do not notify observers, so a change to distribution or any other
 * field reaches the view only after the row is rebound.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean;

import android.databinding.BaseObservable;

import cn.com.cyroza.meixin.api.response.Money;

/**
 * 分销商品搜索结果中的一行；distribution 表示已加入本店分销
 */
public class MShopSearchProductViewBean extends BaseObservable {
    private long id;
    /**
     * The id is stored as given; nothing here relates it to the product id.
     */
    private long shopId;
    private String name;
    private String mainImage;
    private Money salePrice;
    private int saleQuantity;
    private int stock;
    private int thirtyDaysVolume;
    /**
     * The getter and setter keep the comissionMoney spelling, so bindings must use that name.
     */
    private Money comissionMoney;
    private Money shareRebateMoney;
    /**
     * This starts false. Setting it does not refresh a bound view.
     */
    private boolean distribution;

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

    public Money getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Money salePrice) {
        this.salePrice = salePrice;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getThirtyDaysVolume() {
        return thirtyDaysVolume;
    }

    public void setThirtyDaysVolume(int thirtyDaysVolume) {
        this.thirtyDaysVolume = thirtyDaysVolume;
    }

    public Money getComissionMoney() {
        return comissionMoney;
    }

    public void setComissionMoney(Money comissionMoney) {
        this.comissionMoney = comissionMoney;
    }

    public Money getShareRebateMoney() {
        return shareRebateMoney;
    }

    public void setShareRebateMoney(Money shareRebateMoney) {
        this.shareRebateMoney = shareRebateMoney;
    }

    public boolean isDistribution() {
        return distribution;
    }

    public void setDistribution(boolean distribution) {
        this.distribution = distribution;
    }
}
