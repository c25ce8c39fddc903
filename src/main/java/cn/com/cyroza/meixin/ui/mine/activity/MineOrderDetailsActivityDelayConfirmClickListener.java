/*
 * Click listener that holds the owning activity and an order's details data; a click reads the
 * data's allow-delay-confirm value and makes no other call, leaving the view, activity and data
 * unchanged.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;

final class MineOrderDetailsActivityDelayConfirmClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityDelayConfirmClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        this.data.getAllowDelayConfirm();
    }
}
