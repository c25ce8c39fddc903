/*
 * Data-binding setters for SwipeLayout: one opens or closes the row, one turns swiping on or off,
 * and one wires the open and close events to a bound command.
 */
package com.mx.widget.swipe;

import android.databinding.BindingAdapter;

import com.mx.widget.swipe.command.OnSwipeLayoutCommand;
import com.widget.swipe.SimpleSwipeListener;

/**
 * Binding adapters of SwipeLayout.
 */
public class SwipeDatabindingAdapters {

    @BindingAdapter("open")
    public static void open(SwipeLayout layout, boolean open) {
        if (open) {
            layout.open(false, false);
        } else {
            layout.close(false, false);
        }
    }

    @BindingAdapter("swipeable")
    public static void swipeable(SwipeLayout layout, boolean swipeable) {
        layout.setSwipeEnabled(swipeable);
    }

    @BindingAdapter("swipeListener")
    public static void swipeListener(SwipeLayout layout, final OnSwipeLayoutCommand command) {
        // The layout keeps a one-element array shared with its listener. A rebind only swaps the
        // element, so each layout gets at most one swipe listener, even when a recycled row is
        // bound many times.
        final OnSwipeLayoutCommand[] bound = layout.boundCommand;
        if (bound != null) {
            bound[0] = command;
            return;
        }
        // A null command with nothing bound yet adds no listener. After the first bind, a null
        // command swaps the element to null, and the listener then ignores events.
        if (command == null) {
            return;
        }
        final OnSwipeLayoutCommand[] current = {command};
        layout.boundCommand = current;
        layout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(com.widget.swipe.SwipeLayout l) {
                if (current[0] != null) {
                    current[0].onOpen();
                }
            }

            @Override
            public void onClose(com.widget.swipe.SwipeLayout l) {
                if (current[0] != null) {
                    current[0].onClose();
                }
            }
        });
    }
}
