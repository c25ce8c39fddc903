package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MineScrollView extends android.widget.ScrollView {

    public MineScrollView(Context context) {
        super(context);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
