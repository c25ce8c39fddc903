/*
 * Result handler for the confirm-buyer-collection request from MineOrderDetailsActivity. Unlike
 * the other order callbacks beside it, it never dismisses a loading dialog. A response with a body
 * toasts and reloads the after-sale details through requestAfterSaleDetails, leaving the activity
 * open.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class MineOrderDetailsActivityConfirmBuyerCollectionCallback extends ApiCallback<MResponse> {
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityConfirmBuyerCollectionCallback(MineOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<MResponse> apiResponse, Retrofit request) {
        if(apiResponse.body() != null) {
            GCommonToast.show(this.activity.mContext, "已成功确认上门取货");
            this.activity.requestAfterSaleDetails();
        }

    }

    @Override
    protected final void onError(int e, String message, Retrofit requestInfo) {
        if(!TextUtils.isEmpty(message)) {
            GCommonToast.show(this.activity.mContext, message);
        }

    }

    @Override
    public final void onFailure(Throwable e) {
        // Any failure shows the same fixed network-error toast, whatever the throwable.
        GCommonToast.show(this.activity.mContext, "网络异常稍后重试");
    }
}
