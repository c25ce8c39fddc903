package com.cyroza.common.image;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.cyroza.common.config.AppShare;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * The app's image loading into drawee views: by url, sized for the share of the screen it takes,
 * by resource, or from a local file.
 */
public class GImageLoader {

    public static void displayUrl(Context context, SimpleDraweeView view, String url) {
        GImageConfig.load(context, view, url, null, null, null, false);
    }

    /** A compressed copy of the image: size is 60, 260 or 360 pixels. */
    public static void displayResizeUrl(Context context, SimpleDraweeView view, String url, int size) {
        GImageConfig.load(context, view, GImageConfig.getCompressedImageUrl(url, size), null, null, null, false);
    }

    public static void displayResizeUrl(Context context, SimpleDraweeView view, String url, ImageWidth imageWidth, AspectRatio aspectRatio) {
        GImageConfig.load(context, view, GImageUrlUtils.getUrl(context, url, imageWidth, aspectRatio), null, null, null, false);
    }

    /** A compressed copy of the image: size is 60, 260 or 360 pixels. */
    public static void displayResizePriorityUrl(Context context, SimpleDraweeView view, String url, int size, Priority priority) {
        GImageConfig.load(context, view, GImageConfig.getCompressedImageUrl(url, size), null, priority, null, false);
    }

    public static void displayPriorityUrl(Context context, SimpleDraweeView view, String url, Priority priority,
                                          ImageWidth imageWidth, AspectRatio aspectRatio) {
        GImageConfig.load(context, view, GImageUrlUtils.getUrl(context, url, imageWidth, aspectRatio), null, priority, null, false);
    }

    /** Advertisement images show on any network. */
    public static void displayAdvUrl(Context context, SimpleDraweeView view, String url) {
        GImageConfig.load(context, view, url, null, null, null, true);
    }

    public static void displayRes(Context context, SimpleDraweeView view, @DrawableRes int resourceId) {
        GImageConfig.load(context, view, resourceId);
    }

    public static void displayLocalUrl(Context context, SimpleDraweeView view, String url, ResizeOptions resizeOptions) {
        GImageConfig.load(context, view, url, null, null, resizeOptions, true);
    }

    /** The size of the image disk cache in bytes. */
    public static long getDiskCacheSize() {
        return Fresco.getImagePipelineFactory().getMainDiskStorageCache().getSize();
    }

    public static void clearDiskCache() {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public static void setShowImageInMobileNetwork(boolean show) {
        AppShare.set(GImageConfig.KEY_SHOW_IMAGE_IN_MOBILE_NETWORK, show);
    }
}
