/*
 * Stand-in for Fresco's com.facebook.imagepipeline.request.ImageRequestBuilder (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Holds fewer options than Fresco's builder: there is no postprocessor setting, so fromRequest
 * copies only the fields shown here.
 */
public class ImageRequestBuilder {
    private Uri mSourceUri;
    private ResizeOptions mResizeOptions;
    private ImageDecodeOptions mImageDecodeOptions = ImageDecodeOptions.defaults();
    private boolean mProgressiveRenderingEnabled;
    private boolean mAutoRotateEnabled;
    private Priority mRequestPriority = Priority.HIGH;
    private ImageRequest.RequestLevel mLowestPermittedRequestLevel = ImageRequest.RequestLevel.FULL_FETCH;

    private ImageRequestBuilder() {
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder().setSource(uri);
    }

    public static ImageRequestBuilder newBuilderWithResourceId(int resId) {
        return newBuilderWithSource(Uri.parse("res:///" + resId));
    }

    public static ImageRequestBuilder fromRequest(ImageRequest imageRequest) {
        return newBuilderWithSource(imageRequest.getSourceUri())
                .setResizeOptions(imageRequest.getResizeOptions())
                .setImageDecodeOptions(imageRequest.getImageDecodeOptions())
                .setProgressiveRenderingEnabled(imageRequest.getProgressiveRenderingEnabled())
                .setAutoRotateEnabled(imageRequest.getAutoRotateEnabled())
                .setRequestPriority(imageRequest.getPriority())
                .setLowestPermittedRequestLevel(imageRequest.getLowestPermittedRequestLevel());
    }

    public ImageRequestBuilder setSource(Uri uri) {
        if (uri == null) {
            throw new NullPointerException();
        }
        mSourceUri = uri;
        return this;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        mResizeOptions = resizeOptions;
        return this;
    }

    public ResizeOptions getResizeOptions() {
        return mResizeOptions;
    }

    public ImageRequestBuilder setImageDecodeOptions(ImageDecodeOptions imageDecodeOptions) {
        mImageDecodeOptions = imageDecodeOptions;
        return this;
    }

    public ImageDecodeOptions getImageDecodeOptions() {
        return mImageDecodeOptions;
    }

    public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
        mProgressiveRenderingEnabled = enabled;
        return this;
    }

    public boolean isProgressiveRenderingEnabled() {
        return mProgressiveRenderingEnabled;
    }

    public ImageRequestBuilder setAutoRotateEnabled(boolean enabled) {
        mAutoRotateEnabled = enabled;
        return this;
    }

    public boolean isAutoRotateEnabled() {
        return mAutoRotateEnabled;
    }

    public ImageRequestBuilder setRequestPriority(Priority requestPriority) {
        mRequestPriority = requestPriority;
        return this;
    }

    public Priority getRequestPriority() {
        return mRequestPriority;
    }

    public ImageRequestBuilder setLowestPermittedRequestLevel(ImageRequest.RequestLevel requestLevel) {
        mLowestPermittedRequestLevel = requestLevel;
        return this;
    }

    public ImageRequest.RequestLevel getLowestPermittedRequestLevel() {
        return mLowestPermittedRequestLevel;
    }

    /**
     * Builds without checking the source, whereas Fresco's build first validates it and throws a
     * BuilderException for a malformed resource or asset uri.
     */
    public ImageRequest build() {
        return new ImageRequest(this);
    }
}
