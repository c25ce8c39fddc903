/*
 * Response wrapper that carries a list of products under data, using the same item type as the
 * main search results.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.util.List;

/**
 * 商品详情“更多”商品列表
 */
public class SearchNoResultBean {
    private SearchNoResult data;

    public SearchNoResult getData() {
        return data;
    }

    public void setData(SearchNoResult data) {
        this.data = data;
    }

    public static class SearchNoResult {
        /**
         * An unset list stays null rather than empty.
         */
        private List<SearchProductItem> items;

        public List<SearchProductItem> getItems() {
            return items;
        }

        public void setItems(List<SearchProductItem> items) {
            this.items = items;
        }
    }
}
