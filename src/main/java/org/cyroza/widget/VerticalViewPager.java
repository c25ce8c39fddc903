/*
 * Gives each adapter page the pager's full size, stacks the pages one below the other, and moves
 * between them by changing the pager's vertical scroll offset. onInterceptTouchEvent takes over a
 * vertical drag past the touch slop unless the current page can still scroll that way.
 * onTouchEvent then follows the finger, reports offsets, and on release picks a page by fling
 * speed or nearest position for setCurrentItem. The Scroller drives smooth settling through
 * computeScroll.
 */
package org.cyroza.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A pager whose pages, each the size of the pager, follow one another vertically; a drag or fling
 * moves to the page above or below.
 */
public class VerticalViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** The scrolling content of the first page: the pager leaves that page only once it is scrolled to its end. */
    public View mFirstChild;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * Rebuilds every page whenever the adapter reports a data change.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        // Unregisters from the old adapter so its later changes no longer rebuild this pager; the
        // position then resets to the first page with any running scroll stopped.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        currentItem = 0;
        scroller.forceFinished(true);
        scrollTo(0, 0);
        populate();
    }

    private void populate() {
        // Drops all current children and asks the adapter to instantiate every position from 0 to
        // count minus one, not just those near the current page.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.instantiateItem(this, i);
        }
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Moves to the page, scrolling there when smooth, jumping otherwise. */
    public void setCurrentItem(int item, boolean smooth) {
        int count = adapter == null ? 0 : adapter.getCount();
        // Clamps into range: with 3 pages, item 5 becomes 2 and item -1 becomes 0; with no adapter
        // or no pages the target is 0.
        int target = Math.max(0, Math.min(item, count - 1));
        if (smooth) {
            // Scrolls by the distance from the current offset to the target page's top: at height
            // 1000, scrollY 1600 and target 2, the scroller moves 400 pixels.
            scroller.startScroll(0, getScrollY(), 0, target * getHeight() - getScrollY());
            setState(SCROLL_STATE_SETTLING);
        } else {
            scroller.forceFinished(true);
            scrollTo(0, target * getHeight());
        }
        invalidate();
        // onPageSelected fires only when the page actually changes.
        if (target != currentItem) {
            currentItem = target;
            if (listener != null) {
                listener.onPageSelected(target);
            }
        }
    }

    private void setState(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i occupies the band from i times the height to the next, so a scroll offset of
            // page times height shows that page.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // downY minus the current y is positive when the finger moves up, which asks
                // whether the page can scroll further down; the pager takes the gesture only when
                // the page cannot scroll in the drag's direction.
                if (Math.abs(ev.getY() - downY) > touchSlop && !canChildScroll(downY - ev.getY())) {
                    dragging = true;
                    lastY = ev.getY();
                    setState(SCROLL_STATE_DRAGGING);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private boolean canChildScroll(float dy) {
        // On the first page, mFirstChild stands in for the page when it is set.
        View page = currentItem == 0 && mFirstChild != null ? mFirstChild : getChildAt(currentItem);
        return page != null && page.canScrollVertically(dy > 0 ? 1 : -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy and scrolls toward later pages; the
                // offset stays between 0 and the last page's top.
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                int max = Math.max(0, (getChildCount() - 1) * getHeight());
                scrollTo(0, Math.max(0, Math.min(max, getScrollY() + dy)));
                if (listener != null && getHeight() > 0) {
                    // For scrollY 1600 and height 1000 this reports position 1, fraction 0.6 and
                    // 600 pixels.
                    int position = getScrollY() / getHeight();
                    int offset = getScrollY() - position * getHeight();
                    listener.onPageScrolled(position, offset / (float) getHeight(), offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                int target = currentItem;
                // A fling faster than the system minimum turns one page, and upward (negative)
                // velocity means the next page. A slower release settles on the nearest page, e.g.
                // scrollY 1600 over height 1000 rounds to page 2. setCurrentItem clamps a target
                // past either end.
                if (Math.abs(velocity) > minFlingVelocity) {
                    target = velocity < 0 ? currentItem + 1 : currentItem - 1;
                } else if (getHeight() > 0) {
                    target = Math.round(getScrollY() / (float) getHeight());
                }
                setCurrentItem(target);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing: each step moves to the scroller's position and asks for another
        // frame. The idle state is reported on the step where the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                setState(SCROLL_STATE_IDLE);
            }
        }
    }
}
