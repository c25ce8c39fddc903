package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CantScrollViewPager extends android.support.v4.view.ViewPager {

    public CantScrollViewPager(Context context) {
        super(context);
    }

    public CantScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
