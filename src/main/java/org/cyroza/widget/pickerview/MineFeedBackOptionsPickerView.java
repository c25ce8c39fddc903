/*
 * Shows a bottom-aligned dialog built from a layout holding a NumberPicker, a title, and cancel
 * and confirm buttons. setPicker gives the picker values 0 to size minus one with the options'
 * text as labels, so the picker's value is the option's index. Confirm passes that value to the
 * listener and closes the dialog; cancel just closes it. setSelectOptions clamps to the range
 * setPicker set, so it belongs after setPicker.
 */
package org.cyroza.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.cyroza.widget.R;

import java.util.ArrayList;

/**
 * A bottom sheet with one wheel of options; confirming reports the chosen option's index.
 */
public class MineFeedBackOptionsPickerView extends Dialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int index);
    }

    private final NumberPicker picker;
    private final TextView titleView;
    private OnOptionsSelectListener listener;

    public MineFeedBackOptionsPickerView(Context context) {
        super(context, R.style.bottom_sheet_dialog);
        setContentView(R.layout.dialog_options_picker);
        Window window = getWindow();
        if (window != null) {
            // The window may be null; gravity is set only when there is one.
            window.setGravity(Gravity.BOTTOM);
        }
        picker = (NumberPicker) findViewById(R.id.np_options_picker);
        titleView = (TextView) findViewById(R.id.tv_options_picker_title);
        findViewById(R.id.tv_options_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_options_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The value is the chosen index because the range starts at 0.
                    listener.onOptionsSelect(picker.getValue());
                }
                dismiss();
            }
        });
    }

    /** Shows each option as its text (String.valueOf), whatever objects the caller gives. */
    public void setPicker(ArrayList<?> options) {
        // Clears the old labels before changing the range, so an older, shorter label array is
        // never paired with a larger new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still yields the range 0 to 0, with no labels set.
        picker.setMaxValue(Math.max(0, options.size() - 1));
        if (!options.isEmpty()) {
            String[] texts = new String[options.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = String.valueOf(options.get(i));
            }
            picker.setDisplayedValues(texts);
        }
    }

    public void setCyclic(boolean cyclic) {
        picker.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int index) {
        // Clamps into the current range: with 3 options, index 7 selects 2 and -1 selects 0.
        picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), index)));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}
