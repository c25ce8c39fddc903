/*
 * Caps the list's measured height. Once setListViewHeight gets a positive value, each measure pass
 * uses it as an AT_MOST limit, so the list may be shorter than the cap but never taller. Zero or a
 * negative value leaves the parent's measure spec untouched.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.cyroza.widget.xlistview.XListView;

/**
 * An XListView whose height can be capped: it is no taller than the set height.
 */
public class ListViewWithHeight extends XListView {

    private int listViewHeight;

    public ListViewWithHeight(Context context) {
        super(context);
    }

    public ListViewWithHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewHeight(int height) {
        this.listViewHeight = height;
        // Forces a new measure pass so the changed cap takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
