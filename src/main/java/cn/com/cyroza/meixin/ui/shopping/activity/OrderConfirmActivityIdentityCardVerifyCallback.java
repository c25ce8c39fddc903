/*
 * Callback for the identity-card check started from the order screen. On success it sets the flag
 * on the screen's shared address object and then runs checkOrderInfo again, so the order check
 * sees the address as authenticated. Errors show the server's message, and failures show a fixed
 * string.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Identity-card check callback for the order screen; on success it marks the address authenticated
 * before updating the screen.
 */
final class OrderConfirmActivityIdentityCardVerifyCallback extends ApiCallback<MResponse> {
	final OrderConfirmActivity activity;

	OrderConfirmActivityIdentityCardVerifyCallback(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onSuccess(Response<MResponse> apiResponse,
			Retrofit requestInfo) {
		// In every path the loading dialog is dismissed first, before any toast or navigation.
		this.activity.dismissLoadingDialog();
		this.activity.address.setAuthenticated(true);
		// Runs after setAuthenticated, so this check sees the updated flag.
		this.activity.checkOrderInfo();
		GCommonToast.show(this.activity.mContext,
				R.string.confirm_order_identity_card_verify_ok);
	}

	@Override
	protected final void onError(int resultCode, String message,
			Retrofit requestInfo) {
		this.activity.dismissLoadingDialog();
		GCommonToast.show(activity.mContext, message);
		// A 403 closes the order screen after the message.
		if (resultCode == 403){
            this.activity.finish();
		}
	}

	@Override
	public final void onFailure(Throwable t) {
		this.activity.dismissLoadingDialog();
		GCommonToast.show(this.activity.mContext,
				R.string.confirm_order_identity_card_verify_fail);
	}
}
