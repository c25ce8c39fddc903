/*
 * Describes one image for a SimpleDraweeView: either a drawable resource, or a url with an
 * optional thumbnail, priority, resize options and a size hint that is either a fixed size or a
 * width plus aspect ratio. A Builder fills one private Drawee field by field. build() checks two
 * pairs of settings that may not be combined, then returns that same instance. upon() starts a
 * Builder from a clone so the origin's fields are left as they were. Data binding calls the
 * "android:src" adapters. The Drawee adapter turns the settings into a final url and hands
 * everything to GImageConfig.load.
 */
package com.cyroza.common.image;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.mx.engine.utils.CheckUtils;

/**
 * 图片配置类
 */
public class Drawee implements Cloneable {

    private Drawee() {
    }

    private Priority priority;
    private ResizeOptions resizeOptions;
    /**
     * Starts at -1 and is read only when hasImageSize is true; the adapter acts on it only for 60,
     * 260 or 360.
     */
    @Deprecated
    private int imageSize = -1;
    /**
     * A separate flag records that a size was set at all, since the int alone cannot say so.
     */
    private boolean hasImageSize = false;
    private AspectRatio aspectRatio;
    private ImageWidth imageWidth;

    private boolean forceDisplay = false;
    private int resourceId = 0;
    /**
     * Set by setResourceId even for id 0, so the adapter takes the resource branch whenever
     * setResourceId was called.
     */
    private boolean hasResourceId = false;
    private String url;
    private String thumbnailUrl;

    /**
     * Copies every field. Priority, AspectRatio and ImageWidth references are shared with the
     * source.
     */
    @Override
    public Drawee clone() {
        Drawee drawee = new Drawee();
        drawee.imageSize = this.imageSize;
        drawee.hasImageSize = this.hasImageSize;
        drawee.forceDisplay = this.forceDisplay;
        drawee.priority = this.priority;
        drawee.resourceId = this.resourceId;
        drawee.hasResourceId = this.hasResourceId;
        drawee.url = this.url;
        drawee.thumbnailUrl = this.thumbnailUrl;
        drawee.aspectRatio = this.aspectRatio;
        drawee.imageWidth = this.imageWidth;

        // ResizeOptions is rebuilt from width and height so the copy gets its own object; a null
        // source stays null.
        if (this.resizeOptions != null) {
            drawee.resizeOptions = new ResizeOptions(this.resizeOptions.width, this.resizeOptions.height);
        }
        return drawee;
    }

    /**
     * Views that are not ImageViews are left untouched.
     */
    @BindingAdapter("android:src")
    public static void adaptSrcToRes(View view, int resourceId) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(resourceId);
        }
    }

    @BindingAdapter("android:src")
    public static void adaptSrcToDrawee(View view, Drawee drawee) {
        // The view type is checked before the null test on drawee, so the check applies even when
        // drawee is null.
        CheckUtils.checkState(view instanceof SimpleDraweeView, "ONLY SimpleDraweeView can bind Drawee as src");

        if (drawee != null) {
            SimpleDraweeView imageView = SimpleDraweeView.class.cast(view);
            Context context = view.getContext();
            // A resource id takes precedence, and url, size and thumbnail settings are then not
            // used.
            if (drawee.hasResourceId()) {
                GImageConfig.load(context, imageView, drawee.getResourceId());
            } else {
                int size = drawee.getImageSize();
                String url = drawee.getUrl();

                // Only these three sizes rewrite the url. Any other fixed size falls to the width
                // branch, and build() forbids a fixed size together with a width, so the raw url
                // is used.
                if (drawee.hasImageSize() && (size == 60 || size == 260 || size == 360)) {
                    url = GImageConfig.getCompressedImageUrl(drawee.getUrl(), size);
                }else if(drawee.getImageWidth()!=null) {
                    // The width branch lets GImageUrlUtils derive the url from the chosen width
                    // and aspect ratio; the aspect ratio may be null here.
                    url = GImageUrlUtils.getUrl(context, url, drawee.getImageWidth(), drawee.getAspectRatio());
                }

                // With neither size setting, the url passes through unchanged, along with the
                // thumbnail, priority, resize options and force flag.
                GImageConfig.load(context, imageView, url, drawee.getThumbnailUrl(), drawee.getPriority(), drawee.getResizeOptions(), drawee.isForceDisplay());
            }
        }
    }

    /**
     * Starts from a fresh Drawee with default fields.
     */
    public static Drawee.Builder newBuilder() {
        return new Builder();
    }

    /**
     * Starts from a clone of origin, so setters on the new builder do not change origin's fields.
     */
    public static Drawee.Builder upon(Drawee origin) {
        return new Builder(origin);
    }

    @Deprecated
    public int getImageSize() {
        return imageSize;
    }

    public boolean hasImageSize() {
        return hasImageSize;
    }

    public boolean isForceDisplay() {
        return forceDisplay;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean hasResourceId() {
        return hasResourceId;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public ImageWidth getImageWidth() {
        return imageWidth;
    }


    public static class Builder{

        /**
         * The instance being configured. build() returns it itself, not a copy, so setters called
         * after build() still change the built object.
         */
        private Drawee drawee;

        public Builder() {
            this(null);
        }

        /**
         * Kept private; outside callers reach the clone path only through Drawee.upon.
         */
        private Builder(Drawee origin) {
            if (origin == null) {
                drawee = new Drawee();
            } else {
                drawee = origin.clone();
            }
        }

        public Drawee build() {
            // A fixed size and a width are alternative ways to pick the url variant, so they may
            // not both be set.
            CheckUtils.checkState(!(drawee.hasImageSize && drawee.imageWidth != null), "Cannot set imageSize and imageWith at the same time");
            // This test uses resourceId != 0, so setResourceId(0) together with a url passes here,
            // and the adapter then takes the resource branch.
            CheckUtils.checkState(!(drawee.url != null && drawee.resourceId != 0), "Cannot set url and resourceId at the same time");
            return this.drawee;
        }

        /**
         * 指定图片大小，仅60、260、360会生效
         *
         * @param imageSize 图片大小
         */
        @Deprecated
        public Drawee.Builder setImageSize(int imageSize) {
            // Marks the size as set whatever the value; the adapter ignores values other than 60,
            // 260 and 360.
            drawee.hasImageSize = true;
            drawee.imageSize = imageSize;
            return this;
        }

        public Drawee.Builder setForceDisplay(boolean forceDisplay) {
            drawee.forceDisplay = forceDisplay;
            return this;
        }

        public Drawee.Builder setPriority(Priority priority) {
            drawee.priority = priority;
            return this;
        }

        public Drawee.Builder setResourceId(@DrawableRes int resourceId) {
            // The flag is what the adapter tests, so calling this makes the resource win over any
            // url.
            drawee.hasResourceId = true;
            drawee.resourceId = resourceId;
            return this;
        }

        public Drawee.Builder setUrl(String url) {
            drawee.url = url;
            return this;
        }

        public Drawee.Builder setThumbnailUrl(String thumbnailUrl) {
            drawee.thumbnailUrl = thumbnailUrl;

            return this;
        }

        public Drawee.Builder setResizeOptions(ResizeOptions resizeOptions) {
            // Stored as given; only clone() makes a separate copy.
            drawee.resizeOptions = resizeOptions;
            return this;
        }

        public Drawee.Builder setAspectRatio(AspectRatio aspectRatio) {
            drawee.aspectRatio = aspectRatio;
            return this;
        }
        public Drawee.Builder setImageWidth(ImageWidth width) {
            // With a width set, the adapter derives the url from it and from the aspect ratio
            // given to setAspectRatio.
            drawee.imageWidth = width;
            return this;
        }

    }
}
