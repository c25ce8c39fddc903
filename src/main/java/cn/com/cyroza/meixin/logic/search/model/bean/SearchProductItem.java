/*
 * One product in a search result, with numeric and preformatted prices, two sales counts, a shelf
 * time and an optional nested rebate marker. It is Serializable, and the nested PromotionMarks
 * implements it too, because writing an item also writes its marks.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.io.Serializable;

/**
 * 搜索结果中的一个商品；价格以分为单位，priceString/salePriceString 为展示用的价格
 */
public class SearchProductItem implements Serializable {
    private long id;
    private long shopId;
    private String name;
    private String mainImage;
    /**
     * The numeric prices and their string forms are set separately, and nothing here keeps them in
     * step, so changing one pair leaves the other as it was.
     */
    private long price;
    private long salePrice;
    private String priceString;
    private String salePriceString;
    /**
     * These are two independent sales counts, one all-time and one for thirty days, and neither is
     * derived from the other.
     */
    private int totalVolume;
    private int thirtyDaysVolume;
    private long onShelfAt;
    /**
     * promotionMarks is null when never set, and getPromotionMarks returns it as is, so test it
     * for null before reading the rebate.
     */
    private PromotionMarks promotionMarks;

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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public String getSalePriceString() {
        return salePriceString;
    }

    public void setSalePriceString(String salePriceString) {
        this.salePriceString = salePriceString;
    }

    public int getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(int totalVolume) {
        this.totalVolume = totalVolume;
    }

    public int getThirtyDaysVolume() {
        return thirtyDaysVolume;
    }

    public void setThirtyDaysVolume(int thirtyDaysVolume) {
        this.thirtyDaysVolume = thirtyDaysVolume;
    }

    public long getOnShelfAt() {
        return onShelfAt;
    }

    public void setOnShelfAt(long onShelfAt) {
        this.onShelfAt = onShelfAt;
    }

    public PromotionMarks getPromotionMarks() {
        return promotionMarks;
    }

    public void setPromotionMarks(PromotionMarks promotionMarks) {
        this.promotionMarks = promotionMarks;
    }

    /**
     * 返利标记：itemProspectiveRebateAmount 为预计返利（分），大于 0 时显示返利图标
     */
    public static class PromotionMarks implements Serializable {
        private long itemProspectiveRebateAmount;
        /**
         * This text form of the rebate is set on its own, and nothing in the class derives it from
         * the numeric amount above.
         */
        private String itemProspectiveRebateAmountMoney;

        public long getItemProspectiveRebateAmount() {
            return itemProspectiveRebateAmount;
        }

        public void setItemProspectiveRebateAmount(long itemProspectiveRebateAmount) {
            this.itemProspectiveRebateAmount = itemProspectiveRebateAmount;
        }

        public String getItemProspectiveRebateAmountMoney() {
            return itemProspectiveRebateAmountMoney;
        }

        public void setItemProspectiveRebateAmountMoney(String itemProspectiveRebateAmountMoney) {
            this.itemProspectiveRebateAmountMoney = itemProspectiveRebateAmountMoney;
        }
    }
}
