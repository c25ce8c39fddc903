/*
 * Stand-in for Fresco's com.facebook.imagepipeline.core.ImagePipelineFactory (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

import java.io.File;

public class ImagePipelineFactory {
    private static ImagePipelineFactory sInstance;

    private final DiskStorageCache mMainDiskStorageCache;
    private final ImagePipeline mImagePipeline;

    private ImagePipelineFactory(Context context) {
        mMainDiskStorageCache = new DiskStorageCache(new File(context.getCacheDir(), "image_cache"));
        mImagePipeline = new ImagePipeline(context, DefaultCacheKeyFactory.getInstance(), mMainDiskStorageCache);
    }

    public static synchronized ImagePipelineFactory getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("ImagePipelineFactory was not initialized!");
        }
        return sInstance;
    }

    public static synchronized void initialize(Context context) {
        sInstance = new ImagePipelineFactory(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    public static synchronized boolean hasBeenInitialized() {
        return sInstance != null;
    }

    public static synchronized void shutDown() {
        sInstance = null;
    }

    public ImagePipeline getImagePipeline() {
        return mImagePipeline;
    }

    public DiskStorageCache getMainDiskStorageCache() {
        return mMainDiskStorageCache;
    }
}
