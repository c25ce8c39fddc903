/*
 * Last step before submission when the user has a pay password: the server's match flag decides
 * between submitOrder and a mismatch toast. The loading dialog is dismissed at the end of every
 * path, and in the match case that comes after submitOrder has been called.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.entity.response.shopping.CheckGomePayPasswordResponseV2;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Checks the entered pay password; only a match submits the order.
 */
final class OrderConfirmActivityPayPasswordCheckCallback extends ApiCallback<MResponseV2<CheckGomePayPasswordResponseV2>> {
	final OrderConfirmActivity activity;

	OrderConfirmActivityPayPasswordCheckCallback(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onSuccess(
			Response<MResponseV2<CheckGomePayPasswordResponseV2>> apiResponse,
			Retrofit requestInfo) {
		if (apiResponse.body().getData()
				.isMatch()) {
			this.activity.submitOrder();
		} else {
			// A mismatch only shows this toast, and submitOrder is not called.
			GCommonToast.show(this.activity.mContext,
					R.string.order_password_unmatch);
		}
		// Called after the branch, so the dialog is still showing while submitOrder runs.
		this.activity.dismissLoadingDialog();
	}

	@Override
	protected final void onError(int resultCode, String message,
			Retrofit requestInfo) {
		// Here errors show the server message; failures show the network message.
		GCommonToast.show(this.activity.mContext, message);
		this.activity.dismissLoadingDialog();
	}

	@Override
	public final void onFailure(Throwable t) {
		GCommonToast.show(this.activity.mContext,
				R.string.comm_request_network_unavaliable);
		this.activity.dismissLoadingDialog();
	}
}
