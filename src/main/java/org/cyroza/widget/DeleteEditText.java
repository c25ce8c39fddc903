package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DeleteEditText extends android.widget.EditText {

    public DeleteEditText(Context context) {
        super(context);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnViewFocusChangeListener {
    }
}
