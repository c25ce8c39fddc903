/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.CameraUpdateFactory. The served com.amap.api:map2d draws tiles that it downloads
 * from the vendor's servers with an API key, which cannot be had here. This stand-in draws a plain map:
 * a grid around the camera target (Web Mercator, 256-pixel tiles) with the markers and their titles.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
