/*
 * Wraps DataBindingUtil: setContentView makes the layout the activity's content, while inflate
 * builds a binding with no parent view, so its root gets no layout params from a parent.
 */
package com.mx.framework2.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

/**
 * Creates bindings for screens and detached layouts.
 */
public class DataBindingFactory {

    public static <B extends ViewDataBinding> B setContentView(Activity activity, int layoutId) {
        return DataBindingUtil.setContentView(activity, layoutId);
    }

    public static <B extends ViewDataBinding> B inflate(Context context, int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }
}
