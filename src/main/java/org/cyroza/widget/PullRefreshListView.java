package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PullRefreshListView extends android.widget.ListView {

    public PullRefreshListView(Context context) {
        super(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IPullRefreshListViewListener {
    }

    public interface OnXScrollListener {
    }
}
