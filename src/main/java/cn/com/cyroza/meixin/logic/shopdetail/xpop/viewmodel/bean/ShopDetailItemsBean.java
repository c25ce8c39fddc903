/*
 * Holds the shop item list response: getData gives the DataBean, whose getItems gives the
 * ShopProductV2Item entries; either stays null when its field was never set.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.viewmodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品列表（shopping/get_shop_detail_items_v2）
 */
public class ShopDetailItemsBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ShopProductV2Item> items;

        public List<ShopProductV2Item> getItems() {
            return items;
        }
    }
}
