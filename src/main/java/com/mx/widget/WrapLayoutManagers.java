/*
 * Hands out layout manager factories that set up a RecyclerView, when the list creates its
 * manager, to sit inside an outer scroller.
 */
package com.mx.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mx.framework2.view.LayoutManagers;

/**
 * Layout managers for lists that sit inside a scrolling parent and take their full height.
 */
public class WrapLayoutManagers {

    public static LayoutManagers.LayoutManagerFactory grid(final int spanCount) {
        return new LayoutManagers.LayoutManagerFactory() {
            @Override
            public RecyclerView.LayoutManager create(RecyclerView recyclerView) {
                // Turning off nested scrolling leaves scrolling and flings to the outer parent.
                recyclerView.setNestedScrollingEnabled(false);
                GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), spanCount);
                // Auto-measure lets the grid measure all of its rows under a wrap_content height.
                manager.setAutoMeasureEnabled(true);
                return manager;
            }
        };
    }
}
