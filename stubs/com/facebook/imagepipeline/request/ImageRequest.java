/*
 * Stand-in for Fresco's com.facebook.imagepipeline.request.ImageRequest (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;

/** What to fetch (the source uri) and how to decode it. */
public class ImageRequest {
    public enum RequestLevel {
        FULL_FETCH,
        DISK_CACHE,
        ENCODED_MEMORY_CACHE,
        BITMAP_MEMORY_CACHE
    }

    private final Uri mSourceUri;
    private final ResizeOptions mResizeOptions;
    private final ImageDecodeOptions mImageDecodeOptions;
    private final boolean mProgressiveRenderingEnabled;
    private final boolean mAutoRotateEnabled;
    private final Priority mRequestPriority;
    private final RequestLevel mLowestPermittedRequestLevel;

    protected ImageRequest(ImageRequestBuilder builder) {
        mSourceUri = builder.getSourceUri();
        mResizeOptions = builder.getResizeOptions();
        mImageDecodeOptions = builder.getImageDecodeOptions();
        mProgressiveRenderingEnabled = builder.isProgressiveRenderingEnabled();
        mAutoRotateEnabled = builder.isAutoRotateEnabled();
        mRequestPriority = builder.getRequestPriority();
        mLowestPermittedRequestLevel = builder.getLowestPermittedRequestLevel();
    }

    public static ImageRequest fromUri(Uri uri) {
        return uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
    }

    public static ImageRequest fromUri(String uriString) {
        return uriString == null || uriString.length() == 0 ? null : fromUri(Uri.parse(uriString));
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return mResizeOptions;
    }

    public ImageDecodeOptions getImageDecodeOptions() {
        return mImageDecodeOptions;
    }

    public boolean getProgressiveRenderingEnabled() {
        return mProgressiveRenderingEnabled;
    }

    public boolean getAutoRotateEnabled() {
        return mAutoRotateEnabled;
    }

    public Priority getPriority() {
        return mRequestPriority;
    }

    public RequestLevel getLowestPermittedRequestLevel() {
        return mLowestPermittedRequestLevel;
    }

    @Override
    public String toString() {
        return String.valueOf(mSourceUri);
    }
}
