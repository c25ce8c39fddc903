/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.AMap. The served com.amap.api:map2d draws tiles that it downloads
 * from the vendor's servers with an API key, which cannot be had here. This stand-in draws a plain map:
 * a grid around the camera target (Web Mercator, 256-pixel tiles) with the markers and their titles.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map's state: camera target and zoom (3 to 19), and the markers. */
public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final Runnable redraw;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10F;

    AMap(Runnable redraw) {
        this.redraw = redraw;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.isVisible()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), update.zoom));
        }
        redraw.run();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public float getMaxZoomLevel() {
        return 19F;
    }

    public float getMinZoomLevel() {
        return 3F;
    }

    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        redraw.run();
    }
}
