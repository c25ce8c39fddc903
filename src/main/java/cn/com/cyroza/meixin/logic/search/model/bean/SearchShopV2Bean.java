/*
 * Shop search response: data holds one page of shops, each parsed into a SearchShopResult,
 * together with the page count.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.util.List;

/**
 * 店铺搜索结果
 */
public class SearchShopV2Bean {
    private SearchShopV2 data;

    public SearchShopV2 getData() {
        return data;
    }

    public void setData(SearchShopV2 data) {
        this.data = data;
    }

    public static class SearchShopV2 {
        /**
         * Unlike the product response, this one has no total count, only pageCount.
         */
        private int pageCount;
        private List<SearchShopResult> shops;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public List<SearchShopResult> getShops() {
            return shops;
        }

        public void setShops(List<SearchShopResult> shops) {
            this.shops = shops;
        }
    }
}
