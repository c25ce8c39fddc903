package org.cyroza.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cyroza.common.view.GCommonToast;

/**
 * Keeps an EditText's text within a maximum length: text typed past it is cut off and the user is
 * told the limit.
 */
public class TextLengthLimitWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxLength;
    private final Context context;

    public TextLengthLimitWatcher(EditText editText, int maxLength, Context context) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            editText.setSelection(s.length());
            GCommonToast.show(context, context.getString(R.string.text_length_limit, maxLength));
        }
    }
}
