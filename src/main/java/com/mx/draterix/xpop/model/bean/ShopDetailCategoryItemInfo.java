/*
 * Serializable product row of a category page, split into the item id, the item and its promotion
 * marks. Each integer price in cents is kept next to a ready-made string, so views can show text
 * without formatting cents, while code that compares prices uses the integers.
 */
package com.mx.draterix.xpop.model.bean;

import java.io.Serializable;

/**
 * A product of a shop category; prices in cents, with their text forms in yuan.
 */
public class ShopDetailCategoryItemInfo implements Serializable {
    private long itemId;
    private ItemBean item;
    private PromotionMarksBean promotionMarks;

    public long getItemId() {
        return itemId;
    }

    public ItemBean getItem() {
        return item;
    }

    public PromotionMarksBean getPromotionMarks() {
        return promotionMarks;
    }

    /**
     * The product itself.
     */
    public static class ItemBean implements Serializable {
        private long shopId;
        private String name;
        private String mainImage;
        /**
         * An int in cents, so 12990 is 129.90 yuan. The int limit is about 21.4 million yuan.
         */
        private int price;
        private String priceString;
        private int salePrice;
        private String salePriceString;

        public long getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public String getMainImage() {
            return mainImage;
        }

        public int getPrice() {
            return price;
        }

        public String getPriceString() {
            return priceString;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public String getSalePriceString() {
            return salePriceString;
        }
    }

    /**
     * The rebate a buyer can expect, in cents.
     */
    public static class PromotionMarksBean implements Serializable {
        /**
         * A long in cents, so 350 is 3.50 yuan of rebate. It is reached through promotionMarks,
         * which stays null when the response leaves it out.
         */
        private long itemProspectiveRebateAmount;

        public long getItemProspectiveRebateAmount() {
            return itemProspectiveRebateAmount;
        }
    }
}
