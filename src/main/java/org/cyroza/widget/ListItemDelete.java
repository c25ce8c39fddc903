/*
 * Tracks a horizontal swipe on its own touch events and decides when the finger lifts. The row
 * either scrolls its contents left by the last child's width to reveal it, scrolls back to 0, or
 * treats the gesture as a click. opened mirrors the revealed state for isOpened.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row whose last child (a delete button) is hidden off its right edge; a swipe left
 * slides it into view and reset slides it back.
 */
public class ListItemDelete extends LinearLayout {

    private float downX;
    private boolean opened;

    public ListItemDelete(Context context) {
        super(context);
    }

    public ListItemDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int hiddenWidth() {
        // With one child or none there is nothing to hide, so the hidden width is 0.
        View last = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        return last == null ? 0 : last.getWidth();
    }

    public boolean isOpened() {
        return opened;
    }

    public void reset() {
        opened = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = downX - event.getX();
                // dx is positive for a leftward swipe. With an 80 px button, a 50 px swipe left
                // passes the 40 px threshold and opens the row. A swipe right of any length closes
                // it, and a movement under 1 px counts as a tap.
                if (dx > hiddenWidth() / 2f) {
                    opened = true;
                    scrollTo(hiddenWidth(), 0);
                } else if (dx < 0) {
                    reset();
                } else if (Math.abs(dx) < 1) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
