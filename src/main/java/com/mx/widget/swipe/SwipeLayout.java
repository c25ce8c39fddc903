package com.mx.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.mx.widget.swipe.command.OnSwipeLayoutCommand;

/**
 * The swipe row of bound list items.
 */
public class SwipeLayout extends com.widget.swipe.SwipeLayout {

    /** The command that this row's one swipe listener calls, set again on each bind. */
    OnSwipeLayoutCommand[] boundCommand;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
