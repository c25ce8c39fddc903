package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends android.view.ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
