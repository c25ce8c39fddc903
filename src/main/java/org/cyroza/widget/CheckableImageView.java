/*
 * Adds a checked flag to an ImageView and feeds it into the drawable state, so a selector with
 * state_checked switches images with it. setChecked, toggle and the data-binding adapter all go
 * through the one setter that refreshes the state.
 */
package org.cyroza.widget;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * An ImageView with a checked state that its drawable's selector can show.
 */
public class CheckableImageView extends ImageView implements Checkable {

    /**
     * The single state added while checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested because mergeDrawableStates writes into the array and needs
        // room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is refreshed only on a real change, so setting the same value again
        // costs nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    /**
     * Lets a layout bind the checked value through the "checked" attribute.
     */
    @BindingAdapter("checked")
    public static void setChecked(CheckableImageView view, boolean checked) {
        view.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
