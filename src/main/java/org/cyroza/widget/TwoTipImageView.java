/*
 * Stretches its image to fill the view with FIT_XY and turns a click anywhere on it into a call to
 * the listener set through setCloseListener.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A full-size guide image; a tap on it closes the guide through the close listener.
 */
public class TwoTipImageView extends SimpleDraweeView {

    public interface CloseDialogListener {
        void closeDialog();
    }

    private CloseDialogListener closeListener;

    public TwoTipImageView(Context context) {
        this(context, null);
    }

    public TwoTipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (closeListener != null) {
                    closeListener.closeDialog();
                }
            }
        });
    }

    public void setCloseListener(CloseDialogListener listener) {
        this.closeListener = listener;
    }
}
