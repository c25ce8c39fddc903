/*
 * Stores one product search in Realm: the word searched and its searchTime. On a managed instance
 * the accessors read and write the database, so the setters run only inside a Realm write
 * transaction.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import io.realm.RealmObject;

/**
 * 商品搜索历史（Realm）：搜索词 searchContent 与搜索时间 searchTime
 */
public class SearchHistory extends RealmObject {
    private String searchContent;
    private long searchTime;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
