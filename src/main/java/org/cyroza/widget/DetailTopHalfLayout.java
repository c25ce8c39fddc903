package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scrolling top half of a product page. It holds one content view, reports its scroll to the
 * listener and, with parallax on, moves the content's first child at half the scroll speed.
 */
public class DetailTopHalfLayout extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int topHalfScrollY, int bottomHalfScrollY);
    }

    public interface ProductRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE_DP = 60;

    private OnScrollListener listener;
    private ProductRefreshListener refreshListener;
    private boolean refreshing;
    private float downY = -1;
    private View contentView;
    private View parallaxView;
    private boolean pullRefreshEnabled = true;

    public DetailTopHalfLayout(Context context) {
        super(context);
    }

    public DetailTopHalfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnabled = enable;
    }

    public void setRefreshListener(ProductRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Ends the refresh started by a pull. */
    public void stopRefresh() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == android.view.MotionEvent.ACTION_UP) {
            if (downY >= 0 && getScrollY() == 0 && pullRefreshEnabled && !refreshing && refreshListener != null
                    && ev.getRawY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                refreshing = true;
                refreshListener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }


    /** Shows the view as this layout's content, in place of any earlier one. */
    public void setView(View view) {
        removeAllViews();
        contentView = view;
        addView(view);
    }

    /** Turns on parallax for the first child of the content view. */
    public void initViewsParallax() {
        if (contentView instanceof android.view.ViewGroup && ((android.view.ViewGroup) contentView).getChildCount() > 0) {
            parallaxView = ((android.view.ViewGroup) contentView).getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallaxView != null) {
            parallaxView.setTranslationY(t / 2f);
        }
        if (listener != null) {
            listener.onScrollChanged(t, oldt);
        }
    }
}
