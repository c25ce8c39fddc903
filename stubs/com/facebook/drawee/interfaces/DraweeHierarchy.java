/*
 * Stand-in for Fresco's com.facebook.drawee.interfaces.DraweeHierarchy (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;

/** What a controller draws into: the image, or the placeholder, failure and retry images. */
public interface DraweeHierarchy {
    void reset();

    void setImage(Drawable drawable, float progress, boolean immediate);

    void setFailure(Throwable throwable);

    void setRetry(Throwable throwable);
}
