/*
 * Stand-in for Fresco's com.facebook.imagepipeline.core.ImagePipeline (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches and decodes images: the bitmap memory cache first, then the disk cache of network images, then
 * the source itself, on a small pool of background threads.
 */
public class ImagePipeline {
    private final Context mContext;
    private final CacheKeyFactory mCacheKeyFactory;
    private final DiskStorageCache mMainDiskCache;
    private final LruCache<CacheKey, Bitmap> mBitmapMemoryCache;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "FrescoStandInFetch");
        thread.setDaemon(true);
        return thread;
    });

    ImagePipeline(Context context, CacheKeyFactory cacheKeyFactory, DiskStorageCache mainDiskCache) {
        mContext = context;
        mCacheKeyFactory = cacheKeyFactory;
        mMainDiskCache = mainDiskCache;
        // Only this bitmap cache is kept in memory; Fresco also keeps an encoded memory cache,
        // which this stub lacks, so evicting and clearing touch the bitmaps alone.
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        mBitmapMemoryCache = new LruCache<CacheKey, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(CacheKey key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    private static final class DecodedDataSource extends AbstractDataSource<CloseableReference<CloseableImage>> {
        /** Each caller gets its own reference, which it closes. */
        @Override
        public synchronized CloseableReference<CloseableImage> getResult() {
            CloseableReference<CloseableImage> result = super.getResult();
            return result == null ? null : result.cloneOrNull();
        }

        void succeed(Bitmap bitmap) {
            setResult(CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(bitmap)), true);
        }

        void fail(Throwable throwable) {
            setFailure(throwable);
        }
    }

    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest imageRequest,
            Object callerContext) {
        final DecodedDataSource dataSource = new DecodedDataSource();
        final CacheKey bitmapKey = mCacheKeyFactory.getBitmapCacheKey(imageRequest);
        Bitmap cached = mBitmapMemoryCache.get(bitmapKey);
        if (cached != null) {
            dataSource.succeed(cached);
            return dataSource;
        }
        mExecutor.execute(() -> {
            if (dataSource.isClosed()) {
                return;
            }
            try {
                Bitmap bitmap = decode(imageRequest);
                mBitmapMemoryCache.put(bitmapKey, bitmap);
                dataSource.succeed(bitmap);
            } catch (Throwable t) {
                dataSource.fail(t);
            }
        });
        return dataSource;
    }

    private Bitmap decode(ImageRequest request) throws IOException {
        Uri uri = request.getSourceUri();
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            int resId = Integer.parseInt(uri.getLastPathSegment());
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
            if (bitmap == null) {
                throw new IOException("cannot decode the resource " + uri);
            }
            return bitmap;
        }
        byte[] bytes = encodedBytes(request);
        BitmapFactory.Options options = new BitmapFactory.Options();
        ResizeOptions resize = request.getResizeOptions();
        if (resize != null) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= resize.width && options.outHeight / (sample * 2) >= resize.height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        // BitmapFactory gives one still frame, so an animated GIF comes out static here, where
        // Fresco can decode it as an animation.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("cannot decode the image " + uri);
        }
        return bitmap;
    }

    private byte[] encodedBytes(ImageRequest request) throws IOException {
        Uri uri = request.getSourceUri();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            CacheKey key = mCacheKeyFactory.getEncodedCacheKey(request);
            BinaryResource cached = mMainDiskCache.getResource(key);
            if (cached != null) {
                return cached.read();
            }
            // Only network uris check the request level here, and a miss fails the data source;
            // Fresco instead finishes a cache-only request with a null result, and a
            // bitmap-memory-only limit would skip the disk cache that this branch reads.
            if (request.getLowestPermittedRequestLevel() != ImageRequest.RequestLevel.FULL_FETCH) {
                throw new IOException("not in the cache: " + uri);
            }
            byte[] bytes = download(uri.toString(), 5);
            mMainDiskCache.insert(key, bytes);
            return bytes;
        }
        InputStream in;
        if (scheme == null || "file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if ("asset".equals(scheme)) {
            in = mContext.getAssets().open(uri.getPath().substring(1));
        } else {
            in = mContext.getContentResolver().openInputStream(uri);
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] download(String url, int redirectsLeft) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code >= 300 && code < 400 && redirectsLeft > 0 && connection.getHeaderField("Location") != null) {
                return download(new URL(new URL(url), connection.getHeaderField("Location")).toString(), redirectsLeft - 1);
            }
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public boolean isInBitmapMemoryCache(Uri uri) {
        return mBitmapMemoryCache.get(mCacheKeyFactory.getBitmapCacheKey(ImageRequest.fromUri(uri))) != null;
    }

    public void evictFromMemoryCache(Uri uri) {
        String prefix = uri.toString();
        for (CacheKey key : mBitmapMemoryCache.snapshot().keySet()) {
            if (key.toString().startsWith(prefix)) {
                mBitmapMemoryCache.remove(key);
            }
        }
    }

    public void evictFromDiskCache(Uri uri) {
        // Fresco also removes the key from its small-image disk cache; this stub has just the one
        // disk cache.
        mMainDiskCache.remove(mCacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(uri)));
    }

    public void evictFromCache(Uri uri) {
        evictFromMemoryCache(uri);
        evictFromDiskCache(uri);
    }

    public void clearMemoryCaches() {
        mBitmapMemoryCache.evictAll();
    }

    public void clearDiskCaches() {
        mMainDiskCache.clearAll();
    }

    public void clearCaches() {
        clearMemoryCaches();
        clearDiskCaches();
    }
}
