package org.cyroza.widget.infiniteindicator.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One slide of an InfiniteIndicatorLayout: an image url, how the image is scaled, and a bundle of
 * extras for the slide's tap handler. Subclasses build the slide's view.
 */
public abstract class BaseSliderView {

    public enum ScaleType {
        CenterCrop, CenterInside, Fit, FitCenterCrop
    }

    protected final Context context;
    private final Bundle bundle = new Bundle();
    private String url;
    private ScaleType scaleType = ScaleType.Fit;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getUrl() {
        return url;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public abstract View getView();
}
