/*
 * Retrofit callback for an after-sale reminder that only shows the outcome in a toast on the
 * adapter's context; it sends no handler message, so the list is not reloaded.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Answer to a reminder about an order's after-sale state: tells the user whether it was sent.
 */
final class RemindAfterSaleCallback implements Callback<MResponse> {
    final MyGoodsOrderAdapter adapter;

    RemindAfterSaleCallback(MyGoodsOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Response<MResponse> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
            GCommonToast.show(adapter.context, "提醒成功");
        } else {
            // A body's message is shown whenever a body exists, and the fixed text only when there
            // is none.
            GCommonToast.show(adapter.context, response.body() != null ? response.body().getMessage() : "提醒失败");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        GCommonToast.show(adapter.context, "网络异常，请稍后重试！");
    }
}
