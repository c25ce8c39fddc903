package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports scrolling to a listener, refreshes when pulled down at its top and
 * loads more when scrolled to its end.
 */
public class XScrollView extends ScrollView {

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollViewListener {
        void onScrollChanged(XScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private static final int PULL_DISTANCE_DP = 60;

    private IXScrollViewListener ixScrollViewListener;
    private ScrollViewListener scrollViewListener;
    private float downY = -1;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        this.ixScrollViewListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (t > oldt && !canScrollVertically(1) && ixScrollViewListener != null) {
            ixScrollViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (downY >= 0 && getScrollY() == 0 && ev.getRawY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                    && ixScrollViewListener != null) {
                ixScrollViewListener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }
}
