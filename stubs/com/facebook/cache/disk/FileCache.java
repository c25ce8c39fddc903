/*
 * Stand-in for Fresco's com.facebook.cache.disk.FileCache (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.cache.disk;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;

import java.io.IOException;

public interface FileCache {
    BinaryResource getResource(CacheKey key);

    boolean hasKey(CacheKey key);

    BinaryResource insert(CacheKey key, byte[] data) throws IOException;

    void remove(CacheKey key);

    long getSize();

    void clearAll();
}
