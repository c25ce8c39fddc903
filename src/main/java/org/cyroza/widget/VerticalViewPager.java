package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalViewPager extends android.view.ViewGroup {

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener {
    }
}
