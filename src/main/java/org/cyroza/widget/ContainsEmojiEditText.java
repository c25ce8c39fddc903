/*
 * Adds an input filter to an EditText that drops any inserted text RegexUtils.isEmoji accepts,
 * keeping the filters the view already had. A static helper moves any EditText's cursor to the end
 * of its text.
 */
package org.cyroza.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cyroza.common.utils.RegexUtils;

/**
 * An EditText that refuses emoji input.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array is one longer than the existing filters, so filters already set on the view
        // keep running and the new one is appended last.
        InputFilter[] filters = java.util.Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" replaces the inserted range with nothing, so the whole insertion is
                // dropped, typed or pasted; returning null keeps the input as it came.
                return RegexUtils.isEmoji(source.subSequence(start, end).toString()) ? "" : null;
            }
        };
        setFilters(filters);
    }

    /** Puts the cursor of the edit text after its last character. */
    public static void setLastSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
