package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleViewPagerIndicator extends android.widget.LinearLayout {

    public SimpleViewPagerIndicator(Context context) {
        super(context);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
