/*
 * One product in a shop's list: an item id, an ItemBean with name, sale price text and main image,
 * and a PromotionMarksBean with the expected rebate. Values are read only through getters, and a
 * nested bean that was never set stays null, so check getItem and getPromotionMarks before use.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.viewmodel.bean;

import java.io.Serializable;

/**
 * 店铺里的一件商品：商品信息与返利标记
 */
public class ShopProductV2Item implements Serializable {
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
         * The rebate is kept twice, as a raw long and as a ready-formatted money string; nothing
         * here converts one into the other.
         */
        private long itemProspectiveRebateAmount;
        private String itemProspectiveRebateAmountMoney;

        public long getItemProspectiveRebateAmount() {
            return itemProspectiveRebateAmount;
        }

        public String getItemProspectiveRebateAmountMoney() {
            return itemProspectiveRebateAmountMoney;
        }
    }
}
