/*
 * Stand-in for Fresco's com.facebook.drawee.controller.AbstractDraweeController (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Drawable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Fetches the image when attached to a hierarchy, then shows it (or the failure image) and tells the
 * controller listener, on the main thread.
 */
public abstract class AbstractDraweeController<T, INFO> implements DraweeController {
    private static final AtomicInteger sIdCounter = new AtomicInteger();

    private final String mId = "controller_" + sIdCounter.incrementAndGet();
    private final Object mCallerContext;
    private ControllerListener<? super INFO> mControllerListener;
    private DraweeHierarchy mHierarchy;
    private DataSource<T> mDataSource;
    private T mFetchedImage;
    private boolean mIsAttached;

    protected AbstractDraweeController(Object callerContext) {
        mCallerContext = callerContext;
    }

    protected abstract DataSource<T> getDataSource();

    protected abstract Drawable createDrawable(T image);

    protected abstract INFO getImageInfo(T image);

    protected abstract void releaseImage(T image);

    public String getId() {
        return mId;
    }

    public Object getCallerContext() {
        return mCallerContext;
    }

    public void setControllerListener(ControllerListener<? super INFO> controllerListener) {
        mControllerListener = controllerListener;
    }

    public ControllerListener<? super INFO> getControllerListener() {
        return mControllerListener;
    }

    @Override
    public DraweeHierarchy getHierarchy() {
        return mHierarchy;
    }

    @Override
    public void setHierarchy(DraweeHierarchy hierarchy) {
        mHierarchy = hierarchy;
        if (mHierarchy != null) {
            mHierarchy.reset();
            if (mFetchedImage != null) {
                mHierarchy.setImage(createDrawable(mFetchedImage), 1f, true);
            }
        }
    }

    @Override
    public void onAttach() {
        mIsAttached = true;
        if (mDataSource == null && mFetchedImage == null) {
            submitRequest();
        }
    }

    @Override
    public void onDetach() {
        mIsAttached = false;
    }

    public boolean isAttached() {
        return mIsAttached;
    }

    private void submitRequest() {
        if (mControllerListener != null) {
            mControllerListener.onSubmit(mId, mCallerContext);
        }
        final DataSource<T> dataSource = getDataSource();
        mDataSource = dataSource;
        dataSource.subscribe(new BaseDataSubscriber<T>() {
            @Override
            protected void onNewResultImpl(DataSource<T> source) {
                if (source != mDataSource || !source.isFinished()) {
                    return;
                }
                T image = source.getResult();
                if (image == null) {
                    onFailed(new NullPointerException("no image"));
                    return;
                }
                if (mFetchedImage != null) {
                    releaseImage(mFetchedImage);
                }
                mFetchedImage = image;
                mDataSource = null;
                if (mHierarchy != null) {
                    mHierarchy.setImage(createDrawable(image), 1f, true);
                }
                if (mControllerListener != null) {
                    mControllerListener.onFinalImageSet(mId, getImageInfo(image), null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<T> source) {
                if (source == mDataSource) {
                    onFailed(source.getFailureCause());
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void onFailed(Throwable throwable) {
        mDataSource = null;
        if (mHierarchy != null) {
            mHierarchy.setFailure(throwable);
        }
        if (mControllerListener != null) {
            mControllerListener.onFailure(mId, throwable);
        }
    }

    /** Lets go of the fetch and the image, as the view does when the controller is replaced. */
    public void release() {
        if (mDataSource != null) {
            mDataSource.close();
            mDataSource = null;
        }
        if (mFetchedImage != null) {
            releaseImage(mFetchedImage);
            mFetchedImage = null;
        }
        if (mControllerListener != null) {
            mControllerListener.onRelease(mId);
        }
    }
}
