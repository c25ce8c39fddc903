/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.MapView. The served com.amap.api:map2d draws tiles that it downloads
 * from the vendor's servers with an API key, which cannot be had here. This stand-in draws a plain map:
 * a grid around the camera target (Web Mercator, 256-pixel tiles) with the markers and their titles.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {
    private static final String KEY_TARGET_LAT = "amap.target.lat";
    private static final String KEY_TARGET_LNG = "amap.target.lng";
    private static final String KEY_ZOOM = "amap.zoom";

    private final AMap map = new AMap(this::invalidate);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble(KEY_TARGET_LAT),
                    savedInstanceState.getDouble(KEY_TARGET_LNG)), savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty in this stub, as is onLowMemory, while the SDK's MapView pauses its map here and frees
     * memory in onLowMemory.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_TARGET_LAT, map.getCameraTarget().latitude);
        outState.putDouble(KEY_TARGET_LNG, map.getCameraTarget().longitude);
        outState.putFloat(KEY_ZOOM, map.getZoom());
    }

    private static double worldX(double longitude, double scale) {
        return (longitude + 180) / 360 * scale;
    }

    private static double worldY(double latitude, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        double scale = 256 * Math.pow(2, map.getZoom());
        LatLng target = map.getCameraTarget();
        double cx = worldX(target.longitude, scale);
        double cy = worldY(target.latitude, scale);

        canvas.drawColor(Color.rgb(236, 232, 222));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(200, 196, 186));
        double left = cx - w / 2.0;
        double top = cy - h / 2.0;
        for (double x = Math.ceil(left / 256) * 256; x < left + w; x += 256) {
            canvas.drawLine((float) (x - left), 0, (float) (x - left), h, paint);
        }
        for (double y = Math.ceil(top / 256) * 256; y < top + h; y += 256) {
            canvas.drawLine(0, (float) (y - top), w, (float) (y - top), paint);
        }

        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float x = (float) (worldX(marker.getPosition().longitude, scale) - left);
            float y = (float) (worldY(marker.getPosition().latitude, scale) - top);
            if (marker.getIcon().getBitmap() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(), x - marker.getIcon().getBitmap().getWidth() / 2f,
                        y - marker.getIcon().getBitmap().getHeight(), null);
            } else {
                float r = 8 * density;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[]{marker.getIcon().getHue(), 0.85f, 0.9f}));
                Path pin = new Path();
                pin.moveTo(x, y);
                pin.lineTo(x - r * 0.7f, y - r * 1.4f);
                pin.lineTo(x + r * 0.7f, y - r * 1.4f);
                pin.close();
                canvas.drawPath(pin, paint);
                canvas.drawCircle(x, y - r * 1.8f, r, paint);
            }
            // Only the title is drawn in the box and the snippet is never shown, whereas the SDK's
            // default info window shows the snippet under the title.
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setTextSize(14 * density);
                float textWidth = paint.measureText(marker.getTitle());
                float boxTop = y - 50 * density;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawRect(x - textWidth / 2 - 6 * density, boxTop, x + textWidth / 2 + 6 * density,
                        boxTop + 22 * density, paint);
                paint.setColor(Color.rgb(40, 40, 40));
                canvas.drawText(marker.getTitle(), x - textWidth / 2, boxTop + 16 * density, paint);
            }
        }
    }
}
