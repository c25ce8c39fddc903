package org.cyroza.widget.infiniteindicator;

import android.content.Context;
import android.util.AttributeSet;

public class ExtendedViewPager extends android.support.v4.view.ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
