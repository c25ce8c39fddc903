/*
 * Stand-in for Fresco's com.facebook.imagepipeline.image.CloseableImage (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.imagepipeline.image;

import java.io.Closeable;

/** A decoded image, held until it is closed. */
public abstract class CloseableImage implements Closeable, ImageInfo {

    public abstract int getSizeInBytes();

    @Override
    public abstract void close();

    public abstract boolean isClosed();

    public boolean isStateful() {
        return false;
    }
}
