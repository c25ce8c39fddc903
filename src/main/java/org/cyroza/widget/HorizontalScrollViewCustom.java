package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalScrollViewCustom extends android.widget.HorizontalScrollView {

    public HorizontalScrollViewCustom(Context context) {
        super(context);
    }

    public HorizontalScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollStopListner {
    }
}
