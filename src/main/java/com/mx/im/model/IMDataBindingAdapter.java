package com.mx.im.model;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding adapters of the message tab's layouts.
 */
public class IMDataBindingAdapter {

    /** an image from a resource id; 0 leaves the view as it is */
    @BindingAdapter("src")
    public static void setSrc(ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }

    /** the title bar's click listener */
    @BindingAdapter("clickListener")
    public static void clickListener(GCommonTitleBar titleBar, GCommonTitleBar.OnTitleBarListener listener) {
        titleBar.setListener(listener);
    }
}
