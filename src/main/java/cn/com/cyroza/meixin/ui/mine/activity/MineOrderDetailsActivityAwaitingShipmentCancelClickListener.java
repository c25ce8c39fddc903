/*
 * Click listener for one order's details: a tap opens a cancellable two-button dialog, and only
 * its positive button passes the order id to MineOrderDetailsActivity.cancelOrderOf.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;

import com.mx.widget.GCommonDialog;

/**
 * Asks for confirmation before the cancel request for this order is sent.
 */
final class MineOrderDetailsActivityAwaitingShipmentCancelClickListener implements View.OnClickListener {
    /**
     * The activity serves as the dialog's context and as the target of the cancel call.
     */
    final MineOrderDetailsActivity activity;
    /**
     * The order details are fixed when the listener is built; the id is read from them only after
     * the user confirms.
     */
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityAwaitingShipmentCancelClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        (new GCommonDialog.Builder(this.activity.mContext)).setTitle("您确认要申请取消订单吗?").setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public final void onClick(View view) {
                // Runs only on the positive button; dismissing the dialog sends nothing.
                MineOrderDetailsActivity.cancelOrderOf(MineOrderDetailsActivityAwaitingShipmentCancelClickListener.this.activity, MineOrderDetailsActivityAwaitingShipmentCancelClickListener.this.data.getId());
            }
        }).setCancelable(true).build().show();
    }
}
