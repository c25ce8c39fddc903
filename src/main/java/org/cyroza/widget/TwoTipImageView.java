package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TwoTipImageView extends android.widget.RelativeLayout {

    public TwoTipImageView(Context context) {
        super(context);
    }

    public TwoTipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CloseDialogListener {
    }
}
