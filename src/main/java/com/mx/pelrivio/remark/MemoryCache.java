/*
 * Keeps remarks in a ConcurrentHashMap keyed by userId; get returns null for a user without a
 * remark.
 */
package com.mx.pelrivio.remark;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 备注的内存缓存：userId -> 备注
 */
public class MemoryCache {
    private final ConcurrentHashMap<Long, String> remarks = new ConcurrentHashMap<>();

    public String get(long userId) {
        return remarks.get(userId);
    }

    public void put(long userId, String remark) {
        // ConcurrentHashMap rejects null values, so a null remark clears the entry instead of
        // being stored.
        if (remark == null) {
            remarks.remove(userId);
        } else {
            remarks.put(userId, remark);
        }
    }

    /**
     * Same as put, including removal on null.
     */
    public void set(long userId, String remark) {
        put(userId, remark);
    }

    public void remove(long userId) {
        remarks.remove(userId);
    }

    public void clear() {
        remarks.clear();
    }
}
