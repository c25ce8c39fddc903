package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ComplexRadioGroup extends android.widget.LinearLayout {

    public ComplexRadioGroup(Context context) {
        super(context);
    }

    public ComplexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCheckedChangeListener {
    }
}
