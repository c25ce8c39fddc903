/*
 * Retrofit callback for cancelling an unpaid order: it shows the outcome in a toast on the
 * adapter's context and, only on success, sends empty message 12 to the adapter's handler.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Answer to cancelling an unpaid order: on success the order list reloads (message 12 to the
 * list's handler).
 */
final class CancelNoPayCallback implements Callback<MResponse> {
    final MyGoodsOrderAdapter adapter;

    CancelNoPayCallback(MyGoodsOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Response<MResponse> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
            GCommonToast.show(adapter.context, "订单已取消");
            adapter.handler.sendEmptyMessage(12);
        } else {
            // The server's message is used whenever a body exists; the fixed fallback text appears
            // only when there is no body, such as an HTTP error reply.
            GCommonToast.show(adapter.context, response.body() != null ? response.body().getMessage() : "取消失败");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        GCommonToast.show(adapter.context, "网络异常，请稍后重试！");
    }
}
