/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.CameraUpdate. The served com.amap.api:map2d draws tiles that it downloads
 * from the vendor's servers with an API key, which cannot be had here. This stand-in draws a plain map:
 * a grid around the camera target (Web Mercator, 256-pixel tiles) with the markers and their titles.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/** A camera move: to a target, to a zoom level, or both (a null part keeps the current one). */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
