/*
 * Response shape for the user's collected goods: data wraps a list of entries, and each entry ties
 * a shop id and an item (image, name, Money sale price, status) to the time it was collected and
 * its promotion rebate. Every field is public and mutable except the collected time, which only
 * exposes its value through a getter.
 */
package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCollectionGoodsResponse implements Serializable {
    public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse.DataBean data;

    public static class CollectionGoodItemEntity implements Serializable {
        /**
         * Boxed Long, so the id can be null, unlike shopId, which reads 0 when absent.
         */
        public Long id;
        public long shopId;
        public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse.CollectionGoodItemEntity.ItemBean item;
        public String kid;
        public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse.CollectionGoodItemEntity.CollectedTimeBean collectedTime;
        public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse.CollectionGoodItemEntity.PromotionMarksBean promotionMarks;

        public static class CollectedTimeBean implements Serializable {
            /**
             * Held as a String, not a number, so any time arithmetic on it needs a parse first.
             */
            private String milliseconds;

            public String getMilliseconds() {
                return milliseconds;
            }
        }

        public static class ItemBean implements Serializable {
            public long id;
            public String mainImage;
            public String name;
            public cn.com.cyroza.meixin.api.response.Money salePrice;
            public int status;

            public static class SalePriceBean implements Serializable {
            }
        }

        public static class PromotionMarksBean implements Serializable {
            public int itemProspectiveRebateAmount;
        }
    }

    public static class DataBean implements Serializable {
        public java.util.List<CollectionGoodItemEntity> collections;
    }
}
