/*
 * Product search response: data holds one page of items together with the page count, total count,
 * spelling correction, brand and category facets and a related-products block. Each of these is
 * null when it was never set.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.util.List;

/**
 * 商品搜索结果
 */
public class SearchProductV2Bean {
    private SearchProductV2 data;

    public SearchProductV2 getData() {
        return data;
    }

    public void setData(SearchProductV2 data) {
        this.data = data;
    }

    public static class SearchProductV2 {
        /**
         * pageCount and count are stored as given, and neither is computed from the other or from
         * items.size(), so an empty items list can arrive with a nonzero count.
         */
        private int pageCount;
        private int count;
        private List<SearchProductItem> items;
        /**
         * spellcheck, facet and itemExtra use the standalone bean types, so one class parses each
         * block wherever it appears.
         */
        private SearchProductSpellCheck spellcheck;
        private SearchProductFilterBean facet;
        private SearchProductRelatedBean itemExtra;

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<SearchProductItem> getItems() {
            return items;
        }

        public void setItems(List<SearchProductItem> items) {
            this.items = items;
        }

        public SearchProductSpellCheck getSpellcheck() {
            return spellcheck;
        }

        public void setSpellcheck(SearchProductSpellCheck spellcheck) {
            this.spellcheck = spellcheck;
        }

        public SearchProductFilterBean getFacet() {
            return facet;
        }

        public void setFacet(SearchProductFilterBean facet) {
            this.facet = facet;
        }

        public SearchProductRelatedBean getItemExtra() {
            return itemExtra;
        }

        public void setItemExtra(SearchProductRelatedBean itemExtra) {
            this.itemExtra = itemExtra;
        }
    }
}
