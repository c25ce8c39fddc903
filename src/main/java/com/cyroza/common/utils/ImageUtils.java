package com.cyroza.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

    /** Decodes the image file with the options; null when it cannot be read. */
    public static Bitmap getBitmapByPath(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }
}
