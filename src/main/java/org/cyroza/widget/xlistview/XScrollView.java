/*
 * Extends ScrollView with two triggers sent to an IXScrollViewListener. A refresh fires when a
 * touch is released more than 60 dp below where it went down while the view is at scroll 0. A
 * load-more fires when a scroll toward the end reaches the end. refreshing and loading stop each
 * trigger from firing again until stopRefresh or stopLoadMore. Every scroll change is also passed
 * to the ScrollViewListener.
 */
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
    /**
     * -1 means no gesture started here.
     */
    private float downY = -1;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean autoLoadEnabled = true;
    private boolean refreshing;
    private boolean loading;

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

    /** Shows the view as the scrolled content, in place of any earlier one. */
    public void setView(android.view.View view) {
        // ScrollView holds a single child, so the old one is removed first.
        removeAllViews();
        addView(view);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        // Fires when t grows and the content cannot scroll further down. loading is set before the
        // call, so the scroll events that follow do not call onLoadMore again.
        if (t > oldt && !canScrollVertically(1) && pullLoadEnabled && autoLoadEnabled && !loading
                && ixScrollViewListener != null) {
            loading = true;
            ixScrollViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP counts here, and scroll 0 stands for the top. At density 2 the
            // release must land more than 120 px below the down point; refreshing is set before
            // onRefresh so later releases are ignored.
            if (downY >= 0 && getScrollY() == 0 && ev.getRawY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                    && pullRefreshEnabled && !refreshing && ixScrollViewListener != null) {
                refreshing = true;
                ixScrollViewListener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }
}
