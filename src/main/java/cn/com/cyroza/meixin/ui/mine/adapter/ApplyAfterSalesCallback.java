/*
 * Retrofit callback that reports an order request's outcome with a toast on the adapter's activity
 * and, only on full success, sends empty message 12 to the adapter's handler.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Answer to an after-sale confirmation from the buyer's list: on success the list reloads
 * (message 12 to the list's handler).
 */
final class ApplyAfterSalesCallback implements Callback<MResponse> {
    final MineOrderAdapter2 adapter;

    ApplyAfterSalesCallback(MineOrderAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Response<MResponse> response, Retrofit retrofit) {
        // Success needs an HTTP success code, a parsed body and the body's own success flag; a 2xx
        // reply whose body reports failure takes the else branch.
        if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
            GCommonToast.show(adapter.activity, "确认收货成功");
            adapter.handler.sendEmptyMessage(12);
        } else {
            GCommonToast.show(adapter.activity, response.body() != null ? response.body().getMessage() : "确认收货失败");
        }
    }

    @Override
    public void onFailure(Throwable t) {
        GCommonToast.show(adapter.activity, "网络异常，请稍后重试！");
    }
}
