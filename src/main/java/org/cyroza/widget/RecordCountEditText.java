package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecordCountEditText extends android.widget.EditText {

    public RecordCountEditText(Context context) {
        super(context);
    }

    public RecordCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
