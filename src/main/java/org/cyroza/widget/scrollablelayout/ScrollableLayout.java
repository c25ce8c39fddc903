package org.cyroza.widget.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollableLayout extends android.widget.LinearLayout {

    public ScrollableLayout(Context context) {
        super(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
    }

    public interface OnHeightChangeListener {
    }

    public interface OnPullZoomListener {
    }
}
