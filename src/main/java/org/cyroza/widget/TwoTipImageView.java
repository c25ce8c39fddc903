package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A full-size guide image; a tap on it closes the guide through the close listener.
 */
public class TwoTipImageView extends RelativeLayout {

    public interface CloseDialogListener {
        void closeDialog();
    }

    private final ImageView imageView;
    private CloseDialogListener closeListener;

    public TwoTipImageView(Context context) {
        this(context, null);
    }

    public TwoTipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.closeDialog();
                }
            }
        });
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setCloseListener(CloseDialogListener listener) {
        this.closeListener = listener;
    }
}
