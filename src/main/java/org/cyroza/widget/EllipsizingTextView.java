package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class EllipsizingTextView extends android.widget.TextView {

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
