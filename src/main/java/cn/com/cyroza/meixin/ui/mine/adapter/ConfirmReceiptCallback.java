/*
 * Retrofit callback for confirming receipt of an order. On full success it starts
 * MineConfimationGoodsActivity with the order id and then sends empty message 12 to the adapter's
 * handler; otherwise it shows the server's message or a fallback text in a toast.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Intent;

import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.ui.mine.activity.MineConfimationGoodsActivity;

import com.cyroza.common.view.GCommonToast;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Answer to confirming the receipt of an order: on success the "trade success" page opens for the
 * order and the order list reloads (message 12 to the list's handler).
 */
final class ConfirmReceiptCallback implements Callback<MResponse> {
    final MyGoodsOrderAdapter adapter;
    final long orderId;
    final String sellerId;

    ConfirmReceiptCallback(MyGoodsOrderAdapter adapter, long orderId, String sellerId) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.sellerId = sellerId;
    }

    @Override
    public void onResponse(Response<MResponse> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
            // FLAG_ACTIVITY_NEW_TASK is set because the adapter's context need not be an Activity,
            // and Android requires it when starting an activity from a non-Activity context. The
            // id goes in as a long extra, so the page must read it with getLongExtra.
            adapter.context.startActivity(new Intent(adapter.context, MineConfimationGoodsActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("WEBVIEW_ORDER_ID", orderId));
            adapter.handler.sendEmptyMessage(12);
        } else {
            GCommonToast.show(adapter.context, response.body() != null ? response.body().getMessage() : "确认收货失败");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        GCommonToast.show(adapter.context, "网络异常，请稍后重试！");
    }
}
