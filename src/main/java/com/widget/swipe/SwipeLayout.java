/*
 * Builds a row whose last child, the surface, is dragged left with ViewDragHelper to uncover the
 * first child, which onLayout pins to the right edge. The drag range equals the first child's
 * width. On release the surface settles fully open or fully closed. Each change of position goes
 * through dispatchSwipeEvent, which compares the current status with the last reported one to send
 * start and end events. Drags, open and close calls, and layout all move the same surface, and
 * onLayout keeps its offset across relayouts.
 */
package com.widget.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top (last) child slides left to uncover the bottom (first) child, such as a delete
 * button. Listeners hear when it starts and ends opening or closing.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Open, Middle, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface OnLayoutListener {
        void onLayout(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayoutListener> layoutListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /**
     * The last status told to listeners; dispatchSwipeEvent uses it to report each transition once
     * rather than on every pixel.
     */
    private Status reportedStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be dragged, and only while swiping is enabled.
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamps left to the range from minus the drag distance to 0. For example, with an
                // 80 px bottom view, a drag to -120 stops at -80, and a drag right past 0 stops at
                // 0.
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // With fewer than two children the range is 0, and the clamp keeps the surface in
                // place.
                return getDragDistance();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchSwipeEvent(dx);
                // Listeners are called from a copy of the list, so a listener may add listeners
                // during a callback.
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    l.onUpdate(SwipeLayout.this, left, top);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    l.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                // A leftward fling opens and a rightward fling closes. With no fling, the surface
                // opens when more than half is uncovered: with an 80 px range, left at -50 opens
                // and -30 closes.
                boolean open = xvel < 0 || (xvel == 0 && -releasedChild.getLeft() > getDragDistance() / 2);
                if (open) {
                    open(true, true);
                } else {
                    close(true, true);
                }
            }
        });
    }

    private View getSurfaceView() {
        // The last child is drawn on top, so it is the surface; with no children the result is
        // null.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        // With two or more children, the bottom view's width is how far the surface may travel.
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        int left = surface == null ? 0 : surface.getLeft();
        if (left == 0) {
            return Status.Close;
        }
        // Any position between 0 and fully open counts as Middle.
        return left == -getDragDistance() ? Status.Open : Status.Middle;
    }

    private void dispatchSwipeEvent(int dx) {
        Status status = getOpenStatus();
        // Entering Middle from Close, or moving left, starts opening; otherwise the surface is
        // leaving Open toward the right, which starts closing.
        if (status == Status.Middle && reportedStatus != Status.Middle) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                if (dx < 0 || reportedStatus == Status.Close) {
                    l.onStartOpen(this);
                } else {
                    l.onStartClose(this);
                }
            }
        } else if (status != Status.Middle && status != reportedStatus) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                if (status == Status.Open) {
                    l.onOpen(this);
                } else {
                    l.onClose(this);
                }
            }
        }
        reportedStatus = status;
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void addOnLayoutListener(OnLayoutListener listener) {
        layoutListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }


    public void open() {
        open(true, true);
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    public void open(boolean smooth, boolean notify) {
        moveSurfaceTo(-getDragDistance(), smooth, notify);
    }

    public void close(boolean smooth, boolean notify) {
        moveSurfaceTo(0, smooth, notify);
    }

    private void moveSurfaceTo(int left, boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // smoothSlideViewTo returns true when a settle animation is needed. computeScroll then
        // drives the slide, and events come through onViewPositionChanged. Otherwise the surface
        // jumps at once in the lines below.
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        int dx = left - surface.getLeft();
        surface.offsetLeftAndRight(dx);
        if (notify) {
            dispatchSwipeEvent(dx);
        } else {
            reportedStatus = getOpenStatus();
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs each frame while a slide is under way and schedules more frames until
        // ViewDragHelper reports the settle is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        // The offset is saved before super.onLayout, which puts children back at their layout
        // positions and would drop the slide; it is applied again afterwards.
        int offset = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View bottomView = getChildAt(0);
            int width = right - left;
            // Right-aligns the bottom view, so the surface uncovers it as it moves left.
            bottomView.layout(width - bottomView.getMeasuredWidth(), bottomView.getTop(), width, bottomView.getBottom());
        }
        if (surface != null && offset != 0) {
            surface.offsetLeftAndRight(offset);
        }
        for (OnLayoutListener l : new ArrayList<>(layoutListeners)) {
            l.onLayout(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes over the gesture only once ViewDragHelper sees a drag, so children such as buttons
        // still receive taps.
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the drag helper.
        return true;
    }
}
