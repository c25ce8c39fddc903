package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.cyroza.widget.xlistview.XListView;

/**
 * An XListView whose rows are ListItemDelete rows that slide open to show a delete button.
 */
public class ScrollDeleteListview extends XListView {

    public ScrollDeleteListview(Context context) {
        super(context);
    }

    public ScrollDeleteListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the open row at the adapter position, if it is shown. */
    public void shrink(int position) {
        View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (row instanceof ListItemDelete) {
            ((ListItemDelete) row).reset();
        }
    }
}
