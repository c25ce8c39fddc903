/*
 * First step of the pay-password flow, which asks whether the user has a pay password set. If one
 * exists, the screen's static showPayPasswordDialogOf is called; if not, submitOrder runs
 * directly. Every path ends by dismissing the loading dialog.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.entity.response.shopping.GomePayPasswordExistResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Checks whether a pay password exists; with none the order is submitted at once.
 */
final class OrderConfirmActivityPayPasswordExistCallback extends ApiCallback<MResponseV2<GomePayPasswordExistResponse>> {
	final OrderConfirmActivity activity;

	OrderConfirmActivityPayPasswordExistCallback(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onSuccess(
			Response<MResponseV2<GomePayPasswordExistResponse>> apiResponse,
			Retrofit requestInfo) {
		if (apiResponse.body().getData().isExist()) {
			OrderConfirmActivity.showPayPasswordDialogOf(this.activity);
		} else {
			this.activity.submitOrder();
		}
		// Runs after either branch, so the dialog is dismissed only once the password dialog is
		// shown or the order is submitted.
		this.activity.dismissLoadingDialog();
	}

	/**
	 * Errors and failures both show the network message, not the server message.
	 */
	@Override
	protected final void onError(int resultCode, String message,
			Retrofit requestInfo) {
		GCommonToast.show(this.activity.mContext,
				R.string.comm_request_network_unavaliable);
		// In both error paths the dismissal follows the toast, just as it follows the branch in
		// onSuccess.
		this.activity.dismissLoadingDialog();
	}

	@Override
	public final void onFailure(Throwable t) {
		GCommonToast.show(this.activity.mContext,
				R.string.comm_request_network_unavaliable);
		this.activity.dismissLoadingDialog();
	}
}
