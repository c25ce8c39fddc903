/*
 * Keeps a reference to the order details activity but ignores every click, so attaching it makes
 * the view do nothing.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

/**
 * Empty handler; clicking does nothing.
 */
final class MineOrderDetailsActivityShippedNoOpClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityShippedNoOpClickListener(MineOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
