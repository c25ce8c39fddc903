/*
 * Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchy (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeHierarchy;

/** Shows the placeholder until the image arrives, and the failure (or retry) image when it fails. */
public class GenericDraweeHierarchy implements DraweeHierarchy {
    private final ImageView mView;
    private Drawable mPlaceholderImage;
    private Drawable mFailureImage;
    private Drawable mRetryImage;
    private int mFadeDuration;
    private boolean mShowingImage;

    public GenericDraweeHierarchy(ImageView view) {
        mView = view;
    }

    private Drawable drawable(int resourceId) {
        return mView.getContext().getResources().getDrawable(resourceId, mView.getContext().getTheme());
    }

    public void setPlaceholderImage(Drawable drawable) {
        mPlaceholderImage = drawable;
        if (!mShowingImage) {
            mView.setImageDrawable(drawable);
        }
    }

    public void setPlaceholderImage(int resourceId) {
        setPlaceholderImage(drawable(resourceId));
    }

    public void setFailureImage(Drawable drawable) {
        mFailureImage = drawable;
    }

    public void setFailureImage(int resourceId) {
        setFailureImage(drawable(resourceId));
    }

    public void setRetryImage(Drawable drawable) {
        mRetryImage = drawable;
    }

    public void setRetryImage(int resourceId) {
        setRetryImage(drawable(resourceId));
    }

    public void setFadeDuration(int durationMs) {
        mFadeDuration = durationMs;
    }

    public int getFadeDuration() {
        return mFadeDuration;
    }

    public boolean hasPlaceholderImage() {
        return mPlaceholderImage != null;
    }

    @Override
    public void reset() {
        mShowingImage = false;
        mView.setImageDrawable(mPlaceholderImage);
    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean immediate) {
        mShowingImage = true;
        mView.setImageDrawable(drawable);
    }

    @Override
    public void setFailure(Throwable throwable) {
        mShowingImage = false;
        mView.setImageDrawable(mFailureImage != null ? mFailureImage : mPlaceholderImage);
    }

    @Override
    public void setRetry(Throwable throwable) {
        mShowingImage = false;
        mView.setImageDrawable(mRetryImage != null ? mRetryImage : mFailureImage != null ? mFailureImage : mPlaceholderImage);
    }
}
