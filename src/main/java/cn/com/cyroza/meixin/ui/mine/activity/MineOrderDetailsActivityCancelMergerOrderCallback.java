/*
 * Result handler for the merged-order cancel request made from MineOrderDetailsActivity. Every
 * outcome dismisses the loading dialog first. A response with a body shows a cancel-success toast
 * and finishes the activity. An error shows its message only when that message is non-empty, and a
 * failure does nothing more.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class MineOrderDetailsActivityCancelMergerOrderCallback extends ApiCallback<MResponse> {
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityCancelMergerOrderCallback(MineOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<MResponse> apiResponse, Retrofit request) {
        this.activity.dismissLoadingDialog();
        // With a null body the activity stays open and no toast appears.
        if(apiResponse.body() != null) {
            GCommonToast.show(this.activity.mContext, "订单取消成功");
            this.activity.finish();
        }

    }

    @Override
    protected final void onError(int e, String message, Retrofit requestInfo) {
        this.activity.dismissLoadingDialog();
        if(!TextUtils.isEmpty(message)) {
            GCommonToast.show(this.activity.mContext, message);
        }

    }

    @Override
    public final void onFailure(Throwable e) {
        this.activity.dismissLoadingDialog();
    }
}
