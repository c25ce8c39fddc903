/*
 * Adds no behaviour to XListView. It only declares two empty sub-interfaces of XListView's refresh
 * and scroll listeners, so callers can implement them under this class's names.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.cyroza.widget.xlistview.XListView;

/**
 * A pull-to-refresh list with its own listener names.
 */
public class PullRefreshListView extends XListView {

    public interface IPullRefreshListViewListener extends IXListViewListener {
    }

    public interface OnXScrollListener extends XListView.OnXScrollListener {
    }

    public PullRefreshListView(Context context) {
        super(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
