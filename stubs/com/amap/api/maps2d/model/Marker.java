/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.Marker. The served com.amap.api:map2d draws tiles that it downloads
 * from the vendor's servers with an API key, which cannot be had here. This stand-in draws a plain map:
 * a grid around the camera target (Web Mercator, 256-pixel tiles) with the markers and their titles.
 */
package com.amap.api.maps2d.model;

/** A marker on the map; changes redraw the map that holds it. */
public final class Marker {
    private final Runnable redraw;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean draggable;
    private boolean visible;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(MarkerOptions options, Runnable redraw) {
        this.redraw = redraw;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
        this.draggable = options.isDraggable();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        redraw.run();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        redraw.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        redraw.run();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        redraw.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        redraw.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        removed = true;
        redraw.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
