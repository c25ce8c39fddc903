package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TimeTextView extends android.widget.TextView {

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
