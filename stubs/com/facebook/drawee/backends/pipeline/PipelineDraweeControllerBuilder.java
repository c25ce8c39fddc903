/*
 * Stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
    private final Context mContext;
    private final ImagePipeline mImagePipeline;
    private Object mCallerContext;
    private ImageRequest mImageRequest;
    private ImageRequest mLowResImageRequest;
    private ControllerListener<? super ImageInfo> mControllerListener;
    private DraweeController mOldController;
    private boolean mAutoPlayAnimations;
    private boolean mTapToRetryEnabled;

    PipelineDraweeControllerBuilder(Context context, ImagePipeline imagePipeline) {
        mContext = context;
        mImagePipeline = imagePipeline;
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        mImageRequest = uri == null ? null : ImageRequest.fromUri(uri);
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(String uriString) {
        return setUri(uriString == null || uriString.isEmpty() ? null : Uri.parse(uriString));
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        mImageRequest = imageRequest;
        return this;
    }

    public ImageRequest getImageRequest() {
        return mImageRequest;
    }

    public PipelineDraweeControllerBuilder setLowResImageRequest(ImageRequest lowResImageRequest) {
        mLowResImageRequest = lowResImageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setCallerContext(Object callerContext) {
        mCallerContext = callerContext;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> controllerListener) {
        mControllerListener = controllerListener;
        return this;
    }

    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        mOldController = oldController;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean enabled) {
        mAutoPlayAnimations = enabled;
        return this;
    }

    public PipelineDraweeControllerBuilder setTapToRetryEnabled(boolean enabled) {
        mTapToRetryEnabled = enabled;
        return this;
    }

    /**
     * The old controller is reused when it already shows the same request; otherwise a new one is built.
     * With no main request the low-resolution one is fetched instead.
     */
    public AbstractDraweeController build() {
        ImageRequest request = mImageRequest != null ? mImageRequest : mLowResImageRequest;
        if (mOldController instanceof PipelineDraweeController && request != null) {
            PipelineDraweeController old = (PipelineDraweeController) mOldController;
            if (old.getImageRequest() != null
                    && request.getSourceUri().equals(old.getImageRequest().getSourceUri())
                    && old.getControllerListener() == mControllerListener) {
                return old;
            }
        }
        if (request == null) {
            request = ImageRequest.fromUri(Uri.EMPTY);
        }
        PipelineDraweeController controller = new PipelineDraweeController(mContext.getResources(),
                mImagePipeline, request, mCallerContext);
        controller.setControllerListener(mControllerListener);
        return controller;
    }
}
