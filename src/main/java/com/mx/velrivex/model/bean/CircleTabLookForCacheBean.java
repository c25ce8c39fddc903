/*
 * Realm row holding the topic feed as one JSON string, keyed by lookCache.
 */
package com.mx.velrivex.model.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 话题流的本地缓存（json）
 */
public class CircleTabLookForCacheBean extends RealmObject {
    /**
     * As primary key, lookCache is unique, so one key maps to at most one stored copy.
     */
    @PrimaryKey
    private String lookCache;
    private String lookForData;

    public String getLookCache() {
        return lookCache;
    }

    public void setLookCache(String lookCache) {
        this.lookCache = lookCache;
    }

    public String getLookForData() {
        return lookForData;
    }

    public void setLookForData(String lookForData) {
        this.lookForData = lookForData;
    }
}
