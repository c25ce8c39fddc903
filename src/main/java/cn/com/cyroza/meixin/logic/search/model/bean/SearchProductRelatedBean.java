/*
 * Related-products block: the original search word, the substitute words and the products found
 * for them. They are kept as separate fields, with no link between a subWord entry and any single
 * item.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.util.List;

/**
 * 推荐商品：originWord 无结果时按 subWord 推荐的商品
 */
public class SearchProductRelatedBean {
    private String originWord;
    private List<String> subWord;
    private List<SearchProductItem> items;

    public String getOriginWord() {
        return originWord;
    }

    public void setOriginWord(String originWord) {
        this.originWord = originWord;
    }

    public List<String> getSubWord() {
        return subWord;
    }

    public void setSubWord(List<String> subWord) {
        this.subWord = subWord;
    }

    public List<SearchProductItem> getItems() {
        return items;
    }

    public void setItems(List<SearchProductItem> items) {
        this.items = items;
    }
}
