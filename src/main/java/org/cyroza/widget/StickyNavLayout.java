package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class StickyNavLayout extends android.widget.LinearLayout {

    public StickyNavLayout(Context context) {
        super(context);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface InnerScrollListener {
    }
}
