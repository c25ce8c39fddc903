/*
 * Limits length by replacing the view's whole InputFilter array with a single LengthFilter, so any
 * filter set earlier on this view is dropped.
 */
package org.cyroza.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An emoji-refusing EditText that takes at most a set number of characters.
 */
public class RecordCountEditText extends ContainsEmojiEditText {

    public RecordCountEditText(Context context) {
        super(context);
    }

    public RecordCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSize(int maxSize) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
    }

    /**
     * Delegates unchanged to setMaxSize.
     */
    public void setSetMaxSize(int maxSize) {
        setMaxSize(maxSize);
    }
}
