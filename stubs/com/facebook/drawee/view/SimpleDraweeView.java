/*
 * Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * An ImageView that shows the image of a uri through the image pipeline. Fresco is initialized from the
 * view's context when the app has not done so.
 */
public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy mHierarchy;
    private DraweeController mController;
    private float mAspectRatio;

    public SimpleDraweeView(Context context) {
        super(context);
        init(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        // The attributes reach only ImageView here; Fresco's view also reads its own XML
        // attributes, such as the placeholder image or the aspect ratio, into the hierarchy, and
        // this stub ignores them.
        super(context, attrs);
        init(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context);
        init(context);
        setHierarchy(hierarchy);
    }

    private void init(Context context) {
        if (mHierarchy == null) {
            mHierarchy = new GenericDraweeHierarchy(this);
        }
        // Fresco's own view throws at this point when the app never called Fresco.initialize.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        mHierarchy = hierarchy;
        if (mController != null) {
            mController.setHierarchy(hierarchy);
        }
    }

    public GenericDraweeHierarchy getHierarchy() {
        return mHierarchy;
    }

    public boolean hasHierarchy() {
        return mHierarchy != null;
    }

    public void setController(DraweeController draweeController) {
        if (draweeController == mController) {
            return;
        }
        if (mController != null) {
            mController.onDetach();
            if (mController instanceof AbstractDraweeController) {
                ((AbstractDraweeController<?, ?>) mController).release();
            }
        }
        mController = draweeController;
        if (mController != null) {
            mController.setHierarchy(mHierarchy);
            // The fetch starts here at once; Fresco's view attaches the controller only while the
            // view is attached to a window and visible, and this stub has no window attach or
            // detach handling.
            mController.onAttach();
        } else {
            mHierarchy.reset();
        }
    }

    public DraweeController getController() {
        return mController;
    }

    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString != null ? Uri.parse(uriString) : null, null);
    }

    public void setImageURI(Uri uri, Object callerContext) {
        if (uri == null) {
            setController(null);
            return;
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .build());
    }

    @Override
    public void setImageResource(int resId) {
        setController(null);
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setController(null);
        super.setImageBitmap(bm);
    }

    /** width / height; the side that the layout leaves to wrap_content (or 0) follows the other. */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio == mAspectRatio) {
            return;
        }
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (mAspectRatio > 0 && lp != null) {
            if (lp.height == 0 || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
                    int height = (int) (width / mAspectRatio + 0.5f) + getPaddingTop() + getPaddingBottom();
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            } else if (lp.width == 0 || lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0) {
                    int width = (int) (height * mAspectRatio + 0.5f) + getPaddingLeft() + getPaddingRight();
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
