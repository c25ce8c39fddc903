package com.cyroza.common.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Image urls that ask the image server for a resized copy: w and h query parameters in pixels.
 */
public class GImageUrlUtils {

    /** The url for an image shown at the share of the screen width, at the aspect ratio if given. */
    public static String getUrl(Context context, String url, ImageWidth imageWidth, AspectRatio aspectRatio) {
        int width = Math.round(context.getResources().getDisplayMetrics().widthPixels * imageWidth.getShare());
        int height = aspectRatio == null || aspectRatio.getValue() == 0 ? 0 : Math.round(width / aspectRatio.getValue());
        return resize(url, width, height);
    }

    static String resize(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("w", String.valueOf(width));
        if (height > 0) {
            builder.appendQueryParameter("h", String.valueOf(height));
        }
        return builder.build().toString();
    }
}
