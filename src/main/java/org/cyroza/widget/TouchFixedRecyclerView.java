package org.cyroza.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView nested inside a scrolling parent: it takes its full height and lets the parent
 * scroll.
 */
public class TouchFixedRecyclerView extends RecyclerView {

    public TouchFixedRecyclerView(Context context) {
        this(context, null);
    }

    public TouchFixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
