package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ShopGradeView extends android.widget.LinearLayout {

    public ShopGradeView(Context context) {
        super(context);
    }

    public ShopGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
