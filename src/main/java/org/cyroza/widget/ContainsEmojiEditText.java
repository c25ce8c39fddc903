package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ContainsEmojiEditText extends android.widget.EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
