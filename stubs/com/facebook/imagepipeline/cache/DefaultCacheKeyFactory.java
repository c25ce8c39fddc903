/*
 * Stand-in for Fresco's com.facebook.imagepipeline.cache.DefaultCacheKeyFactory (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

/** Keys the caches by the request's source uri (the bitmap key also by the decode size). */
public class DefaultCacheKeyFactory implements CacheKeyFactory {
    private static DefaultCacheKeyFactory sInstance;

    protected DefaultCacheKeyFactory() {
    }

    public static synchronized DefaultCacheKeyFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultCacheKeyFactory();
        }
        return sInstance;
    }

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest request) {
        String size = request.getResizeOptions() == null ? "" : "#" + request.getResizeOptions();
        return new SimpleCacheKey(request.getSourceUri().toString() + size);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest request) {
        return new SimpleCacheKey(request.getSourceUri().toString());
    }

    public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
        return getEncodedCacheKey(request);
    }
}
