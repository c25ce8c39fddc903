package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TouchImageView extends android.widget.ImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
