/*
 * Lays out a header above the remaining children and scrolls the whole layout to collapse that
 * header. onMeasure gives the last child the height left after the offset and the middle children,
 * so the rest fills the view once the header is scrolled away. dispatchTouchEvent handles vertical
 * moves itself. Upward moves scroll until the header is collapsed to the offset, and downward
 * moves scroll back only when ScrollableHelper reports the page at its top. Further pulls at
 * scroll 0 go to the pull-zoom listener. scrollTo clamps every scroll to 0..maxY before reporting
 * it to the listeners.
 */
package org.cyroza.widget.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header above a tab strip and pager. Scrolling up first collapses the
 * header (down to the offset) and then scrolls the current page; scrolling down at the page's top
 * brings the header back. With zoom on, pulling down at the top stretches the header.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public interface OnHeightChangeListener {
        void onHeightChangeListener(int currentY, int maxY);

        /**
         * scrollTo passes 0 when the layout sits at the top and 1 when it sits at maxY.
         */
        void onScrollTopOrBottom(int position);
    }

    /** Told of a pull on the header and of its end; both do nothing unless overridden. */
    public static class OnPullZoomListener {
        public void onPullZoom(int originHeight, int currentHeight) {
        }

        public void onZoomFinish(boolean finishDrag) {
        }
    }

    /**
     * The pages register their scrollable view here. isTop is checked before a downward move
     * expands the header.
     */
    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener onScrollListener;
    private OnHeightChangeListener onHeightChangeListener;
    private OnPullZoomListener pullZoomListener;
    private boolean zoom;
    private int offset;
    /**
     * Y of the previous touch event, used to compute each move's delta.
     */
    private float lastY;
    /**
     * Header height captured on ACTION_DOWN; it is the original height passed to onPullZoom.
     */
    private int headerHeight;
    /**
     * Downward pull in pixels summed over the current gesture; reset on up or cancel.
     */
    private int zoomed;

    public ScrollableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    /** The height the header keeps when collapsed, such as a title bar's. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        this.onHeightChangeListener = listener;
    }

    public void setPullZoomListener(OnPullZoomListener listener) {
        this.pullZoomListener = listener;
    }

    /**
     * Header measured height minus the offset, never below 0; for example, a 300-pixel header with
     * an 80-pixel offset gives 220.
     */
    private int maxY() {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        return header == null ? 0 : Math.max(0, header.getMeasuredHeight() - offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With only a header, the plain LinearLayout measurement stands.
        if (getChildCount() > 1) {
            View header = getChildAt(0);
            // An unspecified height lets the header take its full content height whatever space is
            // available.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Starts from the height minus the offset and subtracts each middle child's measured
            // height. For example, a height of 1000 with offset 80 and a 48-pixel tab strip leaves
            // 872 for the pager.
            int rest = height - offset;
            for (int i = 1; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (i == getChildCount() - 1) {
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, rest), MeasureSpec.EXACTLY));
                } else {
                    rest -= child.getMeasuredHeight();
                }
            }
            setMeasuredDimension(getMeasuredWidth(), height); // the rest shows when scrolled, the views after it stay on screen
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // With maxY 220, a request for 300 scrolls to 220 and a request for -10 scrolls to 0.
        // Listeners get the clamped value.
        int clamped = Math.max(0, Math.min(y, maxY()));
        super.scrollTo(x, clamped);
        if (onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY());
        }
        if (onHeightChangeListener != null) {
            onHeightChangeListener.onHeightChangeListener(clamped, maxY());
            // Fires on every scrollTo that lands on an end, not only on arrival, so repeated
            // scrolls at 0 report 0 each time.
            if (clamped == 0 || clamped == maxY()) {
                onHeightChangeListener.onScrollTopOrBottom(clamped == 0 ? 0 : 1);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                headerHeight = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up: lastY 500 and a current 480 give dy 20,
                // which scrolls the layout up by 20.
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                if (dy > 0 && getScrollY() < maxY()) {
                    scrollBy(0, dy);
                    // Returning true consumes the move, so the page does not also scroll while the
                    // header collapses.
                    return true;
                }
                // A downward move re-expands the header only when the page content is at its top;
                // a list scrolled down scrolls back first.
                if (dy < 0 && getScrollY() > 0 && helper.isTop()) {
                    scrollBy(0, dy);
                    return true;
                }
                if (dy < 0 && getScrollY() == 0 && zoom && helper.isTop() && pullZoomListener != null) {
                    // dy is negative here, so zoomed grows. The reported height adds half the
                    // pull; a 100-pixel pull on a 300-pixel header reports 350.
                    zoomed -= dy;
                    pullZoomListener.onPullZoom(headerHeight, headerHeight + zoomed / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onZoomFinish is sent only if a zoom happened during this gesture.
                if (zoomed > 0 && pullZoomListener != null) {
                    pullZoomListener.onZoomFinish(true);
                }
                zoomed = 0;
                break;
            default:
                break;
        }
        // Other events, and moves not consumed above, reach the children as usual.
        return super.dispatchTouchEvent(ev);
    }
}
