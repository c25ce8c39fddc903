/*
 * Reports scroll position to one OnScrollStopListner. Each scroll change is forwarded as is, then
 * classed as left edge, right edge (with how far past the end) or middle. Stop detection is
 * separate and polled: after startScrollerTask, a runnable samples scrollX every 100 ms and fires
 * onScrollStoped once two samples match. Without a listener, scroll changes report nothing.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports reaching its edges, scrolling in between, and stopping.
 */
public class HorizontalScrollViewCustom extends HorizontalScrollView {

    public interface OnScrollStopListner {
        void onScrollToLeftEdge();

        void onScrollToRightEdge(int overScroll);

        void onScrollToMiddle();

        void onScrollStoped();

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private static final int STOP_CHECK_MILLIS = 100;

    private OnScrollStopListner listener;
    private int lastCheckedX;
    /**
     * Reposts itself while the position keeps changing and stops at the first unchanged sample, so
     * one start gives at most one onScrollStoped.
     */
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == lastCheckedX) {
                if (listener != null) {
                    listener.onScrollStoped();
                }
            } else {
                lastCheckedX = getScrollX();
                postDelayed(this, STOP_CHECK_MILLIS);
            }
        }
    };

    public HorizontalScrollViewCustom(Context context) {
        super(context);
    }

    public HorizontalScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStopListner(OnScrollStopListner listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(l, t, oldl, oldt);
        // The furthest scroll is the first child's width minus the view's width, floored at 0. A
        // 1200 px child in a 400 px view gives 800, so l of 830 reports an overscroll of 30.
        int max = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
        if (l <= 0) {
            listener.onScrollToLeftEdge();
        } else if (l >= max) {
            listener.onScrollToRightEdge(l - max);
        } else {
            listener.onScrollToMiddle();
        }
    }

    /** Starts watching for the scroll to stop; the listener hears onScrollStoped when it does. */
    public void startScrollerTask() {
        // Removing a pending check first keeps repeated calls from running several polling chains
        // at once.
        removeCallbacks(stopCheck);
        lastCheckedX = getScrollX();
        postDelayed(stopCheck, STOP_CHECK_MILLIS);
    }
}
