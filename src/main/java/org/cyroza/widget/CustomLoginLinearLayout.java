package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CustomLoginLinearLayout extends android.widget.LinearLayout {

    public CustomLoginLinearLayout(Context context) {
        super(context);
    }

    public CustomLoginLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSizeChangedListenner {
    }
}
