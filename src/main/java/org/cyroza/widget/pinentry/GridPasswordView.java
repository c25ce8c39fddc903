/*
 * Puts a 1×1, fully transparent EditText ahead of six equal-width box TextViews and lets it take
 * the actual typing; a TextWatcher redraws the boxes after each change. A tap on the layout
 * focuses that field and asks the input method to show the keyboard, using the activity from
 * setActivity when one is given. getPassWord and clearPassword read and reset the hidden field's
 * text.
 */
package org.cyroza.widget.pinentry;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyroza.widget.R;

/**
 * A six-digit payment password entry shown as six boxes with a dot for each digit typed.
 */
public class GridPasswordView extends LinearLayout {

    private static final int LENGTH = 6;

    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private Activity activity;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops input at six characters, and the numeric password input type
        // asks for a digit keyboard.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The field is tiny and invisible but stays in the layout, so it can hold focus and
        // receive key input.
        input.setLayoutParams(new LayoutParams(1, 1));
        input.setAlpha(0f);
        addView(input);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setBackgroundResource(R.drawable.grid_password_box);
            addView(boxes[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Puts a dot in as many boxes as there are characters and blanks the rest:
                    // after 4 digits, boxes 0 to 3 show dots and boxes 4 and 5 are empty.
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    /** The screen whose soft keyboard the entry opens when tapped. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void showKeyboard() {
        input.requestFocus();
        // Falls back to the view's own context when no activity was set.
        Context context = activity != null ? activity : getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public String getPassWord() {
        // Returns the raw digits, which may be fewer than six or none.
        return input.getText().toString();
    }

    public void clearPassword() {
        // The change goes through the watcher, so all six boxes are blanked too.
        input.setText("");
    }
}
