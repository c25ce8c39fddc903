package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RadioImageView extends android.widget.ImageView {

    public RadioImageView(Context context) {
        super(context);
    }

    public RadioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
