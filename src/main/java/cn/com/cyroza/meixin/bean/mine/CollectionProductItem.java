/*
 * Describes one collected product in three layers: string ids at the top level, display data in
 * the nested item bean and rebate figures in the nested promotion bean. Every value is a string,
 * so nothing here is formatted or calculated.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class CollectionProductItem implements Serializable {
    private String shopId;
    private String itemId;
    private cn.com.cyroza.meixin.bean.mine.CollectionProductItem.ItemBean item;
    /**
     * Both nested beans can be null, so read getItem and getPromotionMarks with a null check.
     */
    private cn.com.cyroza.meixin.bean.mine.CollectionProductItem.PromotionMarksBean promotionMarks;

    public String getShopId() {
        return shopId;
    }

    public String getItemId() {
        return itemId;
    }

    public cn.com.cyroza.meixin.bean.mine.CollectionProductItem.ItemBean getItem() {
        return item;
    }

    public cn.com.cyroza.meixin.bean.mine.CollectionProductItem.PromotionMarksBean getPromotionMarks() {
        return promotionMarks;
    }

    public static class ItemBean implements Serializable {
        private String name;
        private String salePriceString;
        private String mainImage;

        public String getName() {
            return name;
        }

        public String getSalePriceString() {
            return salePriceString;
        }

        public String getMainImage() {
            return mainImage;
        }
    }

    public static class PromotionMarksBean implements Serializable {
        /**
         * Two rebate strings are kept side by side, and this class does not convert between them.
         */
        private String itemProspectiveRebateAmount;
        private String itemProspectiveRebateAmountMoney;

        public String getItemProspectiveRebateAmount() {
            return itemProspectiveRebateAmount;
        }

        public String getItemProspectiveRebateAmountMoney() {
            return itemProspectiveRebateAmountMoney;
        }
    }
}
