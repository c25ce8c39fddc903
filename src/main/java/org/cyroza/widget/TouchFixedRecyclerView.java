package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TouchFixedRecyclerView extends android.support.v7.widget.RecyclerView {

    public TouchFixedRecyclerView(Context context) {
        super(context);
    }

    public TouchFixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
