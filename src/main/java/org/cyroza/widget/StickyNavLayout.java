package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout whose header scrolls away above a navigation bar that then sticks at the top;
 * it reports its scroll to the inner scroll listener.
 */
public class StickyNavLayout extends LinearLayout {

    public interface InnerScrollListener {
        void setScrollY(int y);
    }

    private InnerScrollListener innerScrollListener;

    public StickyNavLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setInnerScrollListener(InnerScrollListener listener) {
        this.innerScrollListener = listener;
    }

    private int maxScroll() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (innerScrollListener != null) {
            innerScrollListener.setScrollY(t);
        }
    }
}
