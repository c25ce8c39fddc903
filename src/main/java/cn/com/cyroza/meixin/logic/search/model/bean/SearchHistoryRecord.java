/*
 * One stored search-history entry: a Realm record that pairs a search word with the time of that
 * search, read and written only through its accessors, as Realm expects.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import io.realm.RealmObject;

/**
 * 美店商品搜索历史（Realm）：搜索词 searchWord 与搜索时间 searchTime
 */
public class SearchHistoryRecord extends RealmObject {
    private String searchWord;
    private long searchTime;

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
