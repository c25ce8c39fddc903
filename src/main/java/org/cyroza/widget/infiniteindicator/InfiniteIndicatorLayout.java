package org.cyroza.widget.infiniteindicator;

import android.content.Context;
import android.util.AttributeSet;

public class InfiniteIndicatorLayout extends android.widget.RelativeLayout {

    public InfiniteIndicatorLayout(Context context) {
        super(context);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
