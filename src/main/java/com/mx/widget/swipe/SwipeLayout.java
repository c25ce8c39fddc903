package com.mx.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe row of bound list items.
 */
public class SwipeLayout extends com.widget.swipe.SwipeLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
