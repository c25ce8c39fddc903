package org.cyroza.widget.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;

public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
