package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPagerIndicator extends android.widget.LinearLayout {

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTabReselectedListener {
    }
}
