package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DetailTopHalfLayout extends android.widget.ScrollView {

    public DetailTopHalfLayout(Context context) {
        super(context);
    }

    public DetailTopHalfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
    }

    public interface ProductRefreshListener {
    }
}
