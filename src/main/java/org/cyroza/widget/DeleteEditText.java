/*
 * Shows a clear icon at the end of an EditText while it has focus and holds text, and clears the
 * text when a touch is released over that icon. The view listens to its own focus and text changes
 * to refresh the icon, and forwards focus changes to its own listener interface.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a delete icon at its end while it has focus and text; a tap on the icon clears
 * the text.
 */
public class DeleteEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public interface OnViewFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    private Drawable deleteIcon;
    private OnViewFocusChangeListener focusListener;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDeleteIcon(R.drawable.edit_delete);
        // The view is its own focus listener; a caller's setOnFocusChangeListener would replace it
        // and stop the icon updates, so setOnViewFocusChangeListener is the way to hear focus
        // changes.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setDeleteIcon(int resId) {
        deleteIcon = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // from its intrinsic size.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        updateIcon();
    }

    public void setOnViewFocusChangeListener(OnViewFocusChangeListener listener) {
        this.focusListener = listener;
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Only the end slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], show ? deleteIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon when the icon is shown and x lies within the
        // icon's width of the right padding edge. For example, width 400, padding 10 and icon 40
        // give x > 350.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateIcon();
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (deleteIcon != null) {
            updateIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
