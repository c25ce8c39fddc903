package org.cyroza.widget.scrollablelayout;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells a ScrollableLayout whether the current page's scrollable view is at its top, so the
 * header scrolls back into view only then.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /** Whether the current page's scrollable view shows its first row at the top. */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return !view.canScrollVertically(-1);
    }
}
