package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CircleIndicator extends android.widget.LinearLayout {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
