package com.mx.engine.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The image view of bound list rows; it shows images through the drawee pipeline.
 */
public class DraweeImageView extends SimpleDraweeView {

    public DraweeImageView(Context context) {
        super(context);
    }

    public DraweeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
