package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.cyroza.widget.xlistview.XScrollView;

/**
 * The pull-to-refresh scroll view of the Mine screens.
 */
public class MineScrollView extends XScrollView {

    public MineScrollView(Context context) {
        super(context);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
