/*
 * Response giving the id of the shop category a product belongs to, nested under data.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;

/**
 * 商品所在的店铺分类
 */
public class MShopItemClassifyInShopResponse implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * A primitive long that is 0 when never filled, so a missing value looks the same as an id
         * of 0.
         */
        private long id;

        public long getId() {
            return id;
        }
    }
}
