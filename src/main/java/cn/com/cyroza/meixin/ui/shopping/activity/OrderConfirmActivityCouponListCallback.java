/*
 * Handles the response for available coupons on the order screen. It passes the list on first and
 * then dismisses the loading dialog, on success, error and failure alike.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.entity.response.shopping.OrderAvaliableCouponResponse;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;

/**
 * Available-coupon callback; on error or failure it passes an empty list, so the screen is updated
 * on every outcome.
 */
final class OrderConfirmActivityCouponListCallback extends ApiCallback<MResponseV2<OrderAvaliableCouponResponse>> {
	
	final OrderConfirmActivity activity;

	OrderConfirmActivityCouponListCallback(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onSuccess(
			Response<MResponseV2<OrderAvaliableCouponResponse>> apiResponse,
			Retrofit requestInfo) {
		this.activity.applyCouponList(
				apiResponse.body().getData().getCoupons());
		// In all three paths the dialog is dismissed only after applyCouponList, so it stays up
		// while the screen updates.
		this.activity.dismissLoadingDialog();
	}

	@Override
	protected final void onError(int resultCode, String message,
			Retrofit requestInfo) {
		// A new empty list is passed rather than null, so a failed load reaches applyCouponList in
		// the same form as a result with no coupons.
		this.activity.applyCouponList(
				new ArrayList<>());
		this.activity.dismissLoadingDialog();
	}

	@Override
	public final void onFailure(Throwable t) {
		this.activity.applyCouponList(
				new ArrayList<>());
		this.activity.dismissLoadingDialog();
	}
}
