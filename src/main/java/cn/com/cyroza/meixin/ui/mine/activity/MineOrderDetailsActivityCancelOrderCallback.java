/*
 * Result handler for the order cancel request, holding the MineOrderDetailsActivity passed at
 * construction. Each path dismisses the loading dialog before doing anything else, so the dialog
 * never stays on screen after the request ends.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Callback for the order-cancel request, identical in behaviour to
 * MineOrderDetailsActivityCancelMergerOrderCallback.
 */
final class MineOrderDetailsActivityCancelOrderCallback extends ApiCallback<MResponse> {
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityCancelOrderCallback(MineOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<MResponse> apiResponse, Retrofit request) {
        this.activity.dismissLoadingDialog();
        // Only a non-null body counts as success, which toasts and finishes the activity; a null
        // body leaves the screen as it was.
        if(apiResponse.body() != null) {
            GCommonToast.show(this.activity.mContext, "订单取消成功");
            this.activity.finish();
        }

    }

    @Override
    protected final void onError(int e, String message, Retrofit requestInfo) {
        this.activity.dismissLoadingDialog();
        // Null or empty messages are skipped, so such errors end without any toast.
        if(!TextUtils.isEmpty(message)) {
            GCommonToast.show(this.activity.mContext, message);
        }

    }

    @Override
    public final void onFailure(Throwable e) {
        this.activity.dismissLoadingDialog();
    }
}
