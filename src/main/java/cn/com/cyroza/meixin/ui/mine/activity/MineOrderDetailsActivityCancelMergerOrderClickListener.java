/*
 * Click listener holding one order's details: a tap opens a cancellable confirmation dialog, and
 * confirming passes that order's id to MineOrderDetailsActivity.cancelMergerOrderOf.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;

import com.mx.widget.GCommonDialog;

/**
 * Confirmation before the step reached through cancelMergerOrderOf.
 */
final class MineOrderDetailsActivityCancelMergerOrderClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    /**
     * The details are captured at construction, so the id sent is the one from the data this
     * listener was created with.
     */
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityCancelMergerOrderClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * The dialog text and buttons are the same as in the other cancel listeners; only the method
     * called on confirmation differs.
     */
    @Override
    public final void onClick(View view) {
        (new GCommonDialog.Builder(this.activity.mContext)).setTitle("您确认要申请取消订单吗?").setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public final void onClick(View view) {
                // Runs only when the positive button is tapped.
                MineOrderDetailsActivity.cancelMergerOrderOf(MineOrderDetailsActivityCancelMergerOrderClickListener.this.activity, MineOrderDetailsActivityCancelMergerOrderClickListener.this.data.getId());
            }
        }).setCancelable(true).build().show();
    }
}
