/*
 * Wraps an LruCache of bitmaps keyed by URL whose size is counted in bytes, so the least recently
 * used images are dropped once the total passes capacity.
 */
package cn.com.prirora.mediaaction.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Preview images by URL, at most capacity bytes of bitmaps.
 */
public final class MemoryCache {

    private final LruCache<String, Bitmap> cache;

    public MemoryCache(int capacity) {
        cache = new LruCache<String, Bitmap>(capacity) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // For example, a 100x100 ARGB_8888 bitmap counts 40000 bytes.
                return value.getByteCount();
            }
        };
    }

    public boolean contains(String url) {
        return cache.get(url) != null;
    }

    public Object get(String url) {
        return cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
