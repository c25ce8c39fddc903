/*
 * Response shape for the user's collected shops: data wraps a list of entries, each a shop id and
 * name, all as public fields.
 */
package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCollectionShopResponse implements Serializable {
    public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionShopResponse.DataBean data;

    public static class CollectionShopEntity implements Serializable {
        /**
         * Primitive long, so a missing id reads as 0.
         */
        public long shopId;
        public String shopName;
    }

    public static class DataBean implements Serializable {
        public java.util.List<cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionShopResponse.CollectionShopEntity> collections;
    }
}
