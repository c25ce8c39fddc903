package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RoundCornerImageView extends android.widget.ImageView {

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
