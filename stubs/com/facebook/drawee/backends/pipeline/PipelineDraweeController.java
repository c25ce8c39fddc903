/*
 * Stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeController (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/** A controller that shows what the image pipeline decodes for one request. */
public class PipelineDraweeController
        extends AbstractDraweeController<CloseableReference<CloseableImage>, ImageInfo> {
    private final Resources mResources;
    private final ImagePipeline mImagePipeline;
    private final ImageRequest mImageRequest;

    PipelineDraweeController(Resources resources, ImagePipeline imagePipeline, ImageRequest imageRequest,
            Object callerContext) {
        super(callerContext);
        mResources = resources;
        mImagePipeline = imagePipeline;
        mImageRequest = imageRequest;
    }

    public ImageRequest getImageRequest() {
        return mImageRequest;
    }

    @Override
    protected DataSource<CloseableReference<CloseableImage>> getDataSource() {
        return mImagePipeline.fetchDecodedImage(mImageRequest, getCallerContext());
    }

    @Override
    protected Drawable createDrawable(CloseableReference<CloseableImage> image) {
        CloseableImage closeableImage = image.get();
        if (closeableImage instanceof CloseableBitmap) {
            return new BitmapDrawable(mResources, ((CloseableBitmap) closeableImage).getUnderlyingBitmap());
        }
        throw new UnsupportedOperationException("Unrecognized image class: " + closeableImage);
    }

    @Override
    protected ImageInfo getImageInfo(CloseableReference<CloseableImage> image) {
        return image.get();
    }

    @Override
    protected void releaseImage(CloseableReference<CloseableImage> image) {
        CloseableReference.closeSafely(image);
    }
}
