/*
 * Keeps the open or closed state of swipeable rows by adapter position, so the state survives view
 * recycling. bind finds the SwipeLayout whose id adapterProxy supplies, attaches one swipe
 * listener and one layout listener to it, and records both in a SwipeTag under that same id. In
 * Multiple mode every open position is kept in mOpenPositions; otherwise only mOpenPosition is
 * kept, where -1 means none, and opening one row closes every other shown row. mode, adapterProxy
 * and both sets must be assigned before the first bind.
 */
package app.swipe;

import android.view.View;

import app.position.PositionProvider;

import com.widget.swipe.SwipeLayout;
import com.widget.swipe.util.Attributes;

import java.util.Set;

public final class SwipeItemManager {

    Attributes.Mode mode;
    protected PositionProvider adapterProxy;
    protected Set<Integer> mOpenPositions;
    protected Set<SwipeLayout> mShownLayouts;
    protected int mOpenPosition = -1;

    public final void bind(View container, int position) {
        int resId = adapterProxy.getPosition();
        SwipeLayout swipeLayout = (SwipeLayout) container.findViewById(resId);
        if (swipeLayout == null) {
            // A row view without the SwipeLayout id is treated as a setup error, and the bind
            // stops here.
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        // The listeners are created once per layout and kept in its tag; later binds only update the position.
        if (swipeLayout.getTag(resId) == null) {
            LayoutStateListener onLayout = new LayoutStateListener(position);
            SwipeStateListener swipeStateListener = new SwipeStateListener(position);
            swipeLayout.addSwipeListener(swipeStateListener);
            swipeLayout.addOnLayoutListener(onLayout);
            swipeLayout.setTag(resId, new SwipeTag(position, swipeStateListener, onLayout));
            // Every layout bound here is collected so that closeAllExcept can reach it.
            mShownLayouts.add(swipeLayout);
        } else {
            SwipeTag swipeTag = (SwipeTag) swipeLayout.getTag(resId);
            // A recycled layout now shows another row, so both listeners must carry the new
            // position, or their events would change the old row's recorded state.
            swipeTag.swipeListener.position = position;
            swipeTag.layoutListener.position = position;
            swipeTag.position = position;
        }

    }

    public final void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : mShownLayouts) {
            if (s != layout) {
                s.close();
            }
        }
    }

    public final boolean isOpened(int position) {
        // In Single mode only the one position stored in mOpenPosition counts as open.
        return mode == Attributes.Mode.Multiple ? mOpenPositions.contains(Integer.valueOf(position)) : mOpenPosition == position;
    }

    final class LayoutStateListener implements SwipeLayout.OnLayoutListener {
        int position;

        LayoutStateListener(int position) {
            this.position = position;
        }

        @Override
        public final void onLayout(SwipeLayout layout) {
            // Each layout pass reapplies the recorded state for this position, so a recycled view
            // does not keep the previous row's open or closed look.
            if (isOpened(position)) {
                layout.open(false, false);
            } else {
                layout.close(false, false);
            }
        }
    }

    final class SwipeStateListener extends com.widget.swipe.SimpleSwipeListener {
        int position;

        SwipeStateListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClose(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                mOpenPositions.remove(Integer.valueOf(position));
            } else {
                mOpenPosition = -1;
            }
        }

        @Override
        public final void onStartOpen(SwipeLayout layout) {
            // In Single mode other rows are closed as soon as a swipe starts, and closed again in
            // onOpen before this position is recorded.
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public final void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                mOpenPositions.add(Integer.valueOf(position));
            } else {
                closeAllExcept(layout);
                mOpenPosition = position;
            }
        }
    }

    final class SwipeTag {
        int position;
        SwipeStateListener swipeListener;
        LayoutStateListener layoutListener;

        SwipeTag(int position, SwipeStateListener swipeListener, LayoutStateListener layoutListener) {
            this.swipeListener = swipeListener;
            this.layoutListener = layoutListener;
            this.position = position;
        }
    }
}
