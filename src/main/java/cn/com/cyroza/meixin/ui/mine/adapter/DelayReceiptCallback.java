/*
 * Positive-button handler for a GCommonDialog. Each press sends delayConfirmReceive for the order
 * id captured at construction and shows the result in a toast on the adapter's context; only full
 * success sends empty message 12 to the adapter's handler.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.view.View;

import cn.com.cyroza.meixin.api.response.MResponse;

import api.client.ServiceFactory;

import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDialog;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The confirm button of the "delay receipt" dialog: asks to extend the order's receipt time and,
 * once granted, reloads the order list (message 12 to the list's handler).
 */
final class DelayReceiptCallback implements GCommonDialog.PositiveCallBack {
    final MyGoodsOrderAdapter adapter;
    final long orderId;

    DelayReceiptCallback(MyGoodsOrderAdapter adapter, long orderId) {
        this.adapter = adapter;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent until the button is pressed. Each press enqueues a new request, and the
        // inner callback reaches the adapter through the outer instance.
        ServiceFactory.getInstance().getOrderService().delayConfirmReceive(orderId).enqueue(new Callback<MResponse>() {
            @Override
            public void onResponse(Response<MResponse> response, Retrofit retrofit) {
                // The delay counts as granted only with an HTTP success, a body and the body's
                // success flag.
                if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                    GCommonToast.show(adapter.context, "延长收货成功");
                    adapter.handler.sendEmptyMessage(12);
                } else {
                    GCommonToast.show(adapter.context, response.body() != null ? response.body().getMessage() : "延长收货失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                GCommonToast.show(adapter.context, "网络异常，请稍后重试！");
            }
        });
    }
}
