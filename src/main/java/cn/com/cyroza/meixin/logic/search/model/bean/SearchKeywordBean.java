/*
 * Response wrapper for search suggestions, with the suggested words one level down under data as a
 * plain list of strings.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.util.List;

/**
 * 搜索联想词
 */
public class SearchKeywordBean {
    private SearchKeyword data;

    public SearchKeyword getData() {
        return data;
    }

    public void setData(SearchKeyword data) {
        this.data = data;
    }

    public static class SearchKeyword {
        /**
         * Neither data nor keyWords is given a default, so either is null when the response leaves
         * it out.
         */
        private List<String> keyWords;

        public List<String> getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(List<String> keyWords) {
            this.keyWords = keyWords;
        }
    }
}
