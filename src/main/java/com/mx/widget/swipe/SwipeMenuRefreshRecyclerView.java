/*
 * Passes both constructors through to PullToRefreshRecyclerView, giving layouts and bindings a
 * distinct type for lists whose rows are swipe rows.
 */
package com.mx.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.mx.framework2.view.PullToRefreshRecyclerView;

/**
 * A pull-to-refresh list whose rows are swipe rows.
 */
public class SwipeMenuRefreshRecyclerView extends PullToRefreshRecyclerView {

    public SwipeMenuRefreshRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
