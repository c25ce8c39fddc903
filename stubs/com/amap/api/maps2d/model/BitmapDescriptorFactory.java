/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.BitmapDescriptorFactory. The served com.amap.api:map2d draws tiles that it downloads
 * from the vendor's servers with an API key, which cannot be had here. This stand-in draws a plain map:
 * a grid around the camera target (Web Mercator, 256-pixel tiles) with the markers and their titles.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_AZURE = 210.0F;
    public static final float HUE_BLUE = 240.0F;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, hue);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap, HUE_RED);
    }
}
