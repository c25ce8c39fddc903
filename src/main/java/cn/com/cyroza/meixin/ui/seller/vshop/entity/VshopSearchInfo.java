/*
 * Search result wrapper whose payload sits in the nested Data class, which holds the matched
 * products and a total count.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 店内商品搜索结果
 */
public class VshopSearchInfo implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<VshopSearchProduct> advertList;
        /**
         * Kept as text, so it must be parsed before it is compared with advertList's size.
         */
        private String totalCount;

        public List<VshopSearchProduct> getAdvertList() {
            return advertList;
        }

        public String getTotalCount() {
            return totalCount;
        }
    }
}
