package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ListViewWithHeight extends android.widget.ListView {

    public ListViewWithHeight(Context context) {
        super(context);
    }

    public ListViewWithHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
