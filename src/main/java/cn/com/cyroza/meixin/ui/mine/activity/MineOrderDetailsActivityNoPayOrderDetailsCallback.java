/*
 * Result handler for the order details request in MineOrderDetailsActivity. On a response carrying
 * data, it swaps the default view for the content layout, shows the header and footer bindings,
 * and passes the data to MineOrderDetailsActivity.bindOrderDetailsOf. An error toasts a non-empty
 * message. A failure switches the screen to its network-error state through showNetworkErrorOf.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class MineOrderDetailsActivityNoPayOrderDetailsCallback extends ApiCallback<MineBuyerOrderDetailsBean> {
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityNoPayOrderDetailsCallback(MineOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<MineBuyerOrderDetailsBean> apiResponse, Retrofit request) {
        MineBuyerOrderDetailsBean.OrderDetailsData data;
        this.activity.dismissLoadingDialog();
        // Both the body and its data must be non-null; otherwise the dialog closes but the visible
        // views stay as they were.
        if(apiResponse.body() != null && apiResponse.body().getData() != null) {
            data = apiResponse.body().getData();
            // The content layout, header and footer are made visible before the data is bound, so
            // all three appear together.
            this.activity.mainBinding.contentLayout.setVisibility(View.VISIBLE);
            this.activity.mainBinding.defaultView.setVisibility(View.GONE);
            this.activity.headBinding.getRoot().setVisibility(View.VISIBLE);
            this.activity.footBinding.getRoot().setVisibility(View.VISIBLE);
            MineOrderDetailsActivity.bindOrderDetailsOf(this.activity, data);
        }
    }

    @Override
    protected final void onError(int e, String message, Retrofit requestInfo) {
        // Unlike onFailure, an error leaves the views unchanged and shows no error state.
        this.activity.dismissLoadingDialog();
        if(!TextUtils.isEmpty(message)) {
            GCommonToast.show(this.activity.mContext, message);
        }

    }

    @Override
    public final void onFailure(Throwable e) {
        this.activity.dismissLoadingDialog();
        MineOrderDetailsActivity.showNetworkErrorOf(this.activity);
    }
}
