/*
 * Builds a full-screen picture viewer at run time without a layout file: a Dialog holds a
 * FrameLayout with a ViewPager and a page counter on top. The adapter creates one SimpleDraweeView
 * per page on demand and removes it when the pager drops it. Each page loads a local file through
 * a file Uri or a remote url through Drawee. Tapping any page dismisses the dialog, and a
 * page-change listener keeps the counter in step. The static helpers only hand a url to Drawee,
 * and one of them sets the view's width first.
 */
package cn.com.cyroza.meixin.utils;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.io.File;
import java.util.List;

/**
 * Shows pictures (remote urls or local paths) full screen in a pager, starting at the tapped one;
 * a tap closes it. Also sizes a picture view to the screen width.
 */
public class WatchImageUtils {

    private final Context mContext;

    public WatchImageUtils(Context context) {
        this.mContext = context;
    }

    public void injectPicsOverflow(List<String> pics, int position) {
        injectPicsOverflow(pics, position, false, null);
    }

    public void injectPicsOverflow(List<String> pics, int position, boolean isLocal) {
        injectPicsOverflow(pics, position, isLocal, null);
    }

    /**
     * Does nothing for a null or empty list. resizeOptions applies only to remote pictures, and
     * the two shorter overloads pass null for it.
     */
    public void injectPicsOverflow(final List<String> pics, int position, final boolean isLocal, final ResizeOptions resizeOptions) {
        if (pics == null || pics.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mContext);
        ViewPager pager = new ViewPager(mContext);
        final TextView indicator = new TextView(mContext);
        indicator.setTextColor(0xFFFFFFFF);
        // -1 is MATCH_PARENT, so the pager fills the dialog; the -2 below is WRAP_CONTENT for the
        // counter.
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(-2, -2);
        indicatorParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        indicatorParams.bottomMargin = DensityUtils.dipTopx(mContext, 20);
        root.addView(indicator, indicatorParams);
        // A single picture gets no counter.
        indicator.setVisibility(pics.size() > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                SimpleDraweeView imageView = new SimpleDraweeView(mContext);
                String pic = pics.get(index);
                if (isLocal) {
                    imageView.setImageURI(Uri.fromFile(new File(pic)));
                } else {
                    Drawee.adaptSrcToDrawee(imageView, Drawee.newBuilder().setUrl(pic).setResizeOptions(resizeOptions).build());
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // PagerAdapter requires the view to be added to the container. Returning the same
                // view lets isViewFromObject's identity check match it.
                container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // Removes the page the pager no longer keeps, so only nearby pages stay alive.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                indicator.setText((index + 1) + "/" + pics.size());
            }
        });
        // An out-of-range position falls back to the first picture: position 5 with 3 pictures
        // starts at 0 and shows 1/3.
        int start = position >= 0 && position < pics.size() ? position : 0;
        pager.setCurrentItem(start);
        // Set by hand because, for a start of 0, the current item does not change and no
        // page-selected event fires.
        indicator.setText((start + 1) + "/" + pics.size());
        dialog.setContentView(root);
        dialog.show();
    }

    /** Shows the picture in a view as wide as the screen width given. */
    public static void setControllerListener(SimpleDraweeView view, String url, int screenWidth, Context context) {
        // Only the width changes, and only when the view already has layout params and the width
        // is positive; the height is left to the layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && screenWidth > 0) {
            params.width = screenWidth;
            view.setLayoutParams(params);
        }
        Drawee.adaptSrcToDrawee(view, Drawee.newBuilder().setUrl(url).build());
    }

    /** Shows the picture sized for the width class and aspect ratio given. */
    public static void setControllerListener(Context context, String url, SimpleDraweeView view, ImageWidth width, AspectRatio aspectRatio) {
        Drawee.adaptSrcToDrawee(view, Drawee.newBuilder().setUrl(url).setImageWidth(width).setAspectRatio(aspectRatio).build());
    }
}
