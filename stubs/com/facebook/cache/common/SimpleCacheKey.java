/*
 * Stand-in for Fresco's com.facebook.cache.common.SimpleCacheKey (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.cache.common;

import android.net.Uri;

/** A cache key made of one string (for images, the source uri). */
public class SimpleCacheKey implements CacheKey {
    final String mKey;

    public SimpleCacheKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        mKey = key;
    }

    @Override
    public String toString() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleCacheKey && mKey.equals(((SimpleCacheKey) o).mKey);
    }

    @Override
    public int hashCode() {
        return mKey.hashCode();
    }

    @Override
    public boolean containsUri(Uri uri) {
        return mKey.contains(uri.toString());
    }
}
