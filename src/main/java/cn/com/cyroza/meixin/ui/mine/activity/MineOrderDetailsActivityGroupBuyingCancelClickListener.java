/*
 * Click listener for one order's details: a tap shows a cancellable confirmation dialog, and the
 * positive button sends the order id to MineOrderDetailsActivity.cancelOrderOf, the same call the
 * awaiting-shipment listener makes.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;

import com.mx.widget.GCommonDialog;

/**
 * Confirmation dialog that leads to the cancel request, the same as
 * MineOrderDetailsActivityAwaitingShipmentCancelClickListener.
 */
final class MineOrderDetailsActivityGroupBuyingCancelClickListener implements View.OnClickListener {
    final MineOrderDetailsActivity activity;
    /**
     * The details are set once at construction; confirming reads the id from this object.
     */
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityGroupBuyingCancelClickListener(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Cancelling or dismissing the dialog sends no request.
     */
    @Override
    public final void onClick(View view) {
        (new GCommonDialog.Builder(this.activity.mContext)).setTitle("您确认要申请取消订单吗?").setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public final void onClick(View view) {
                // Reached only through the positive button.
                MineOrderDetailsActivity.cancelOrderOf(MineOrderDetailsActivityGroupBuyingCancelClickListener.this.activity, MineOrderDetailsActivityGroupBuyingCancelClickListener.this.data.getId());
            }
        }).setCancelable(true).build().show();
    }
}
