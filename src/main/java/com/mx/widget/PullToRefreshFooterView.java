/*
 * Inflates the footer layout into this FrameLayout, whether the view is created from code or from
 * XML; getClassName gives the fully qualified name for callers that want the class as a string.
 */
package com.mx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.com.cyroza.meixin.R;

/**
 * The footer of a pull-to-refresh list; bindings name it by class name.
 */
public class PullToRefreshFooterView extends FrameLayout {

    public static String getClassName() {
        return PullToRefreshFooterView.class.getName();
    }

    public PullToRefreshFooterView(Context context) {
        this(context, null);
    }

    public PullToRefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated layout becomes this frame's child.
        LayoutInflater.from(context).inflate(R.layout.layout_ptr_footer, this, true);
    }
}
