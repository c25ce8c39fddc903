package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollDeleteListview extends android.widget.ListView {

    public ScrollDeleteListview(Context context) {
        super(context);
    }

    public ScrollDeleteListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
