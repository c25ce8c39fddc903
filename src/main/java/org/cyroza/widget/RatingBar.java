package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RatingBar extends android.widget.LinearLayout {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRatingChangeListener {
    }
}
