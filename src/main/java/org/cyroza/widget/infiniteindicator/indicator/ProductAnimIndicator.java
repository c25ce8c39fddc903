package org.cyroza.widget.infiniteindicator.indicator;

import android.content.Context;
import android.util.AttributeSet;

public class ProductAnimIndicator extends android.widget.LinearLayout {

    public ProductAnimIndicator(Context context) {
        super(context);
    }

    public ProductAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
