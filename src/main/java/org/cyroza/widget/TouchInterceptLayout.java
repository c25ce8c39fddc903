package org.cyroza.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layer that takes every touch, so nothing under it reacts while an animation plays.
 */
public class TouchInterceptLayout extends RelativeLayout {

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
