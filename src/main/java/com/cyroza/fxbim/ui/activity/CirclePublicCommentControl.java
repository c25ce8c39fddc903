package com.cyroza.fxbim.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cyroza.common.config.AppShare;

/**
 * Keeps the comment being answered in sight while the reply input is open: it remembers the
 * list row (and the kind of row: 1 comment, 2 reply, 3 new last row) and, once the keyboard has
 * come up, scrolls that row to just above the input. The heights come from the settings
 * "mScreenHeight", "mKeyBoardH" and "mEditTextBodyHeight" that the screen measures.
 */
public class CirclePublicCommentControl {

    private final Activity activity;
    private final ListView listView;
    private int position = -1;
    private int type;
    private int offset;

    public CirclePublicCommentControl(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public void handleListView(int position, int type, int offset) {
        this.position = position;
        this.type = type;
        this.offset = offset;
        handleListViewScroll();
    }

    public void handleListViewScroll() {
        if (listView == null || position < 0) {
            return;
        }
        int screenHeight = AppShare.get("mScreenHeight", 0);
        int keyboardHeight = AppShare.get("mKeyBoardH", 0);
        int inputHeight = AppShare.get("mEditTextBodyHeight", 0);
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        int rowHeight = row != null ? row.getHeight() : 0;
        final int top = screenHeight - keyboardHeight - inputHeight - rowHeight - offset;
        final int target = type == 3 ? Math.max(0, listView.getCount() - 1) : position;
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelectionFromTop(target, Math.max(0, top));
            }
        });
    }
}
