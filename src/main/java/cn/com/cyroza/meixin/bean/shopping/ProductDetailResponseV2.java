/*
 * Gathers a product detail answer. It holds the ProductV2 item and two shop views (MShopV2 and
 * ShopV2) with an isMshopProduct flag beside them. It also holds promotion marks and nested
 * holders for shop item count, comment count, collect count, shop level and distribution status.
 * Every top-level field is read-only, and each getter returns the stored reference. Because of
 * that, changing CollectQuantity through its setter changes what every holder of this response
 * sees.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ProductDetailResponseV2 implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.ProductV2 item;
    /**
     * The flag sits beside both mshop and shop. The class does not clear either reference based on
     * it, so readers null-check each one themselves.
     */
    private boolean mshopProduct;
    private cn.com.cyroza.meixin.bean.shopping.MShopV2 mshop;
    private cn.com.cyroza.meixin.bean.shopping.ShopV2 shop;
    private cn.com.cyroza.meixin.bean.shopping.PromotionMarkV2 promotionMarks;
    private cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.ShopItemsQuantityBean shopItemsQuantity;
    private cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.ShopLevel shopLevel;
    private cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.ItemCommentQuantityBean itemCommentQuantity;
    private cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.DistributionStatus distributionStatus;
    private cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.CollectQuantity collectQuantity;

    public cn.com.cyroza.meixin.bean.shopping.ProductV2 getItem() {
        return item;
    }

    public boolean isMshopProduct() {
        return mshopProduct;
    }

    public cn.com.cyroza.meixin.bean.shopping.MShopV2 getMshop() {
        return mshop;
    }

    public cn.com.cyroza.meixin.bean.shopping.ShopV2 getShop() {
        return shop;
    }

    public cn.com.cyroza.meixin.bean.shopping.PromotionMarkV2 getPromotionMarks() {
        return promotionMarks;
    }

    public cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.ShopItemsQuantityBean getShopItemsQuantity() {
        return shopItemsQuantity;
    }

    public cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.ShopLevel getShopLevel() {
        return shopLevel;
    }

    public cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.ItemCommentQuantityBean getItemCommentQuantity() {
        return itemCommentQuantity;
    }

    public cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.DistributionStatus getDistributionStatus() {
        return distributionStatus;
    }

    public cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2.CollectQuantity getCollectQuantity() {
        return collectQuantity;
    }

    public static class CollectQuantity implements Serializable {
        private int quantity;

        public int getQuantity() {
            return quantity;
        }

        /**
         * Overwrites the count as given, with no bound check, so a value decremented below zero is
         * kept.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * A single boolean with a setter. DistributionStatusBean below has the same field and
     * accessors but is a separate type, so one cannot be assigned to the other.
     */
    public static class DistributionStatus implements Serializable {
        private boolean isDistribution;

        public boolean isIsDistribution() {
            return isDistribution;
        }

        public void setIsDistribution(boolean isDistribution) {
            this.isDistribution = isDistribution;
        }
    }

    public static class DistributionStatusBean implements Serializable {
        private boolean isDistribution;

        public boolean isIsDistribution() {
            return isDistribution;
        }

        public void setIsDistribution(boolean isDistribution) {
            this.isDistribution = isDistribution;
        }
    }

    /**
     * Status, stock and name of an item, all read-only. They are held apart from ProductV2's own
     * status and stock.
     */
    public static class ItemBean implements Serializable {
        private int status;
        private String name;
        private int stock;

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public int getStock() {
            return stock;
        }
    }

    /**
     * count has no setter, so it stays 0 unless set by deserialization or reflection.
     */
    public static class ItemCommentQuantityBean implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }
    }

    /**
     * id is a String here, while MShopV2 keeps a long id, so moving between them needs parsing.
     */
    public static class MshopBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Has the group-buy list and direct rebate amount of PromotionMarkV2 but lacks its share
     * rebate amount. The two types are not related by inheritance.
     */
    public static class PromotionMarksBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.shopping.GroupBuyItem> groupBuyItems;
        private int purchaseDirectlyProspectiveRebateAmount;

        public java.util.List<cn.com.cyroza.meixin.bean.shopping.GroupBuyItem> getGroupBuyItems() {
            return groupBuyItems;
        }

        public int getPurchaseDirectlyProspectiveRebateAmount() {
            return purchaseDirectlyProspectiveRebateAmount;
        }

        /**
         * Holds a single long id, separate from the GroupBuyItem type used by the groupBuyItems
         * list.
         */
        public static class GroupBuyItemBean implements Serializable {
            private long id;

            public long getId() {
                return id;
            }
        }
    }

    /**
     * Keeps id as a String, unlike ShopV2, whose id is a long.
     */
    public static class ShopBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class ShopItemsQuantityBean implements Serializable {
        private int onshelfItemsQuantity;

        public int getOnshelfItemsQuantity() {
            return onshelfItemsQuantity;
        }
    }

    /**
     * level is an int, but the three grades are Strings, so they cannot be compared numerically
     * without parsing.
     */
    public static class ShopLevel implements Serializable {
        private int level;
        private String describeGrade;
        private String serviceGrade;
        private String expressGrade;

        public int getLevel() {
            return level;
        }

        public String getDescribeGrade() {
            return describeGrade;
        }

        public String getServiceGrade() {
            return serviceGrade;
        }

        public String getExpressGrade() {
            return expressGrade;
        }
    }
}
