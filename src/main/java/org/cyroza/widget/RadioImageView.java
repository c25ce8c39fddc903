package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image that shows its selected state as a radio choice would.
 */
public class RadioImageView extends SimpleDraweeView {

    public RadioImageView(Context context) {
        super(context);
    }

    public RadioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        setSelected(true);
        return super.performClick();
    }
}
