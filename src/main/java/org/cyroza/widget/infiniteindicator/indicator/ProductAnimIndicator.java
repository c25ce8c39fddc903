/*
 * Subclasses CircleIndicator and passes both constructors straight through, adding no behavior of
 * its own.
 */
package org.cyroza.widget.infiniteindicator.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page dots under the product images.
 */
public class ProductAnimIndicator extends org.cyroza.widget.CircleIndicator {

    public ProductAnimIndicator(Context context) {
        super(context);
    }

    public ProductAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
