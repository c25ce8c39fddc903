/*
 * Keeps a single choice among RadioButtons at any depth inside this layout. Each direct child
 * added is walked by hook, which gives every RadioButton in it a listener. A button turning
 * checked calls check, which clears every other RadioButton in the tree and then reports the new
 * id. The updating flag is true while others are being cleared, and the listeners ignore events
 * during that time.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit anywhere inside nested layouts; one is checked at a time.
 */
public class ComplexRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ComplexRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    /**
     * True only inside check, while uncheckOthers runs.
     */
    private boolean updating;

    public ComplexRadioGroup(Context context) {
        super(context);
    }

    public ComplexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onViewAdded fires for direct children only, including those inflated from XML. A button
     * added later inside a nested layout is not hooked.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        hook(child);
    }

    private void hook(View view) {
        // Setting this replaces any checked-change listener the button already had.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Only a change to checked acts; a button being unchecked never reports.
                    if (checked && !updating) {
                        check(button);
                    }
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    private void check(CompoundButton checked) {
        updating = true;
        // The whole tree is searched from this group down, not only the button's own parent.
        uncheckOthers(this, checked);
        updating = false;
        if (listener != null) {
            // The listener gets the newly checked button's id, or View.NO_ID (-1) when it has
            // none.
            listener.onCheckedChanged(this, checked.getId());
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The checked button is skipped by identity, so only the others are cleared.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                // Nested layouts are searched recursively so that buttons at any depth are
                // cleared.
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
