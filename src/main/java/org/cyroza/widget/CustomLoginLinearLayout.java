package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports size changes, such as the soft keyboard opening (smaller height,
 * flag true) or closing (flag false).
 */
public class CustomLoginLinearLayout extends LinearLayout {

    public interface OnSizeChangedListenner {
        void onSizeChange(boolean flag, int w, int h);
    }

    private OnSizeChangedListenner listener;

    public CustomLoginLinearLayout(Context context) {
        super(context);
    }

    public CustomLoginLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListenner(OnSizeChangedListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh != 0) {
            listener.onSizeChange(h < oldh, w, h);
        }
    }
}
