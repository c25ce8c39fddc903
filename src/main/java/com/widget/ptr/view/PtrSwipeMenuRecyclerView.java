/*
 * Passes both constructors through to PtrRecyclerView and adds no behaviour of its own.
 */
package com.widget.ptr.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PtrRecyclerView whose rows are swipe rows.
 */
public class PtrSwipeMenuRecyclerView extends PtrRecyclerView {

    public PtrSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public PtrSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
