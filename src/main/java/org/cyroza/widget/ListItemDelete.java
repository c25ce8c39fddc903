package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ListItemDelete extends android.widget.LinearLayout {

    public ListItemDelete(Context context) {
        super(context);
    }

    public ListItemDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
