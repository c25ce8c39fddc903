package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SideBarNew extends android.view.View {

    public SideBarNew(Context context) {
        super(context);
    }

    public SideBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTouchingLetterChangedListener {
    }
}
