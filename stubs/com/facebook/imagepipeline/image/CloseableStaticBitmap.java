/*
 * Stand-in for Fresco's com.facebook.imagepipeline.image.CloseableStaticBitmap (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

/** A decoded still image. The bitmap is shared with the memory cache, so closing only lets go of it. */
public class CloseableStaticBitmap extends CloseableBitmap {
    private Bitmap mBitmap;

    public CloseableStaticBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException();
        }
        mBitmap = bitmap;
    }

    @Override
    public synchronized Bitmap getUnderlyingBitmap() {
        return mBitmap;
    }

    @Override
    public synchronized int getSizeInBytes() {
        return mBitmap == null ? 0 : mBitmap.getByteCount();
    }

    @Override
    public synchronized void close() {
        mBitmap = null;
    }

    @Override
    public synchronized boolean isClosed() {
        return mBitmap == null;
    }

    @Override
    public synchronized int getWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    @Override
    public synchronized int getHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }
}
