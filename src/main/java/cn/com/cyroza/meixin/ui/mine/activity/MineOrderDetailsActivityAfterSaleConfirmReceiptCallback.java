/*
 * Handles the result of the after-sale confirm-receipt request for MineOrderDetailsActivity. Every
 * outcome first dismisses the activity's loading dialog. A response with a body shows a success
 * toast and closes the activity. An error shows a toast only when its message is non-empty, and a
 * failure does nothing beyond dismissing the dialog.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class MineOrderDetailsActivityAfterSaleConfirmReceiptCallback extends ApiCallback<MResponse> {
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityAfterSaleConfirmReceiptCallback(MineOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<MResponse> apiResponse, Retrofit request) {
        this.activity.dismissLoadingDialog();
        // A null body leaves the activity open with no toast, although the dialog has already been
        // dismissed.
        if(apiResponse.body() != null) {
            GCommonToast.show(this.activity.mContext, "确认收货成功");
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
