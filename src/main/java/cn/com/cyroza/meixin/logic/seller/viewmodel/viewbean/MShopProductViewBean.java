/*
 * Row data for the shop product list. It extends BaseObservable, but none of the setters notify,
 * so views pick up changes only on rebind. Some fields can only be written and one can only be
 * read.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean;

import android.databinding.BaseObservable;

import cn.com.cyroza.meixin.api.response.Money;
import cn.com.cyroza.meixin.api.response.Time;

/**
 * 店铺商品列表中的一行；check 为批量操作时的选中状态，两项金额为预计分销佣金和推广返利
 */
public class MShopProductViewBean extends BaseObservable {
    private long id;
    private String mainImage;
    private String name;
    /**
     * price can be set but has no getter, so bindings cannot read it from this class.
     */
    private Money price;
    private Money salePrice;
    private int saleQuantity;
    private int stock;
    private Time onShelfAt;
    private Time offShelfAt;
    /**
     * check starts false for each new row and is flipped one row at a time through setCheck.
     */
    private boolean check;
    /**
     * categoryId has a setter but no getter; only categoryName can be read back.
     */
    private long categoryId;
    private String categoryName;
    private Money comissionMoney;
    private Money shareRebateMoney;
    /**
     * thirtyDaysVolume has no setter, so it stays 0 on every instance.
     */
    private int thirtyDaysVolume;
    /**
     * distribution has a getter and a setter and starts false.
     */
    private boolean distribution;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Money price) {
        this.price = price;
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

    public Time getOnShelfAt() {
        return onShelfAt;
    }

    public void setOnShelfAt(Time onShelfAt) {
        this.onShelfAt = onShelfAt;
    }

    public Time getOffShelfAt() {
        return offShelfAt;
    }

    public void setOffShelfAt(Time offShelfAt) {
        this.offShelfAt = offShelfAt;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public int getThirtyDaysVolume() {
        return thirtyDaysVolume;
    }

    public boolean isDistribution() {
        return distribution;
    }

    public void setDistribution(boolean distribution) {
        this.distribution = distribution;
    }
}
