package com.mx.framework2.view.adapter;

import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.view.View;

import com.mx.engine.event.EventProxy;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * Binding adapters for commands and visibility.
 */
public class ViewDataBindingAdapters {

    @BindingConversion
    /** A click listener that runs the command with the clicked view's id; none for no command. */
    public static View.OnClickListener click(final OnClickCommand command) {
        if (command == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventProxy.getDefault().setPressedPage(v.getContext());
                try {
                    command.execute(v.getId());
                } finally {
                    EventProxy.getDefault().setPressedPage(null);
                }
            }
        };
    }

    @BindingAdapter("showOrHide")
    public static void showOrHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
