package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

/**
 * Empty handler; clicking does nothing.
 */
final class MineOrderDetailsActivityClosure19 implements View.OnClickListener {
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityClosure19(MineOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }
}
