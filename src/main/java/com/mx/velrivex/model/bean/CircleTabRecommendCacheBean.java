/*
 * Realm row holding the recommend content as one JSON string, keyed by recommendCache.
 */
package com.mx.velrivex.model.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 推荐内容的本地缓存（json）
 */
public class CircleTabRecommendCacheBean extends RealmObject {
    /**
     * As primary key, recommendCache is unique across rows, so a single key holds at most one
     * cached copy of the data.
     */
    @PrimaryKey
    private String recommendCache;
    private String recommendData;

    public String getRecommendCache() {
        return recommendCache;
    }

    public void setRecommendCache(String recommendCache) {
        this.recommendCache = recommendCache;
    }

    public String getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(String recommendData) {
        this.recommendData = recommendData;
    }
}
