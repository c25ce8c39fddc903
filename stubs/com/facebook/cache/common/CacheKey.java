/*
 * Stand-in for Fresco's com.facebook.cache.common.CacheKey (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.cache.common;

import android.net.Uri;

public interface CacheKey {
    String toString();

    boolean equals(Object o);

    int hashCode();

    boolean containsUri(Uri uri);
}
