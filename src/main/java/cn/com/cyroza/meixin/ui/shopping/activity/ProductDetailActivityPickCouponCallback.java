/*
 * Handles the reply to claiming a coupon. Every outcome clears activity.targetCoupon. Success
 * shows a fixed toast and a server error shows the server's own message, and both reload the
 * coupon list. A network failure only shows a toast and leaves the list as it was.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;

import com.cyroza.common.view.GCommonToast;
import com.mx.pelvivan.model.bean.PickCouponResponseV2;

import retrofit.Response;
import retrofit.Retrofit;

final class ProductDetailActivityPickCouponCallback extends ApiCallback<MResponseV2<PickCouponResponseV2>> {
    final ProductDetailActivity activity;
    
    ProductDetailActivityPickCouponCallback(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    protected void onSuccess(Response<MResponseV2<PickCouponResponseV2>> apiresponse, Retrofit requestinfo) {
        GCommonToast.show(activity.mContext, R.string.shopping_cart_coupon_pick_successed);
        activity.targetCoupon = null;
        activity.loadCoupons();
    }
    
    @Override
    protected void onError(int i, String s, Retrofit requestinfo) {
        GCommonToast.show(activity.mContext, s);
        activity.targetCoupon = null;
        activity.loadCoupons();
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        GCommonToast.show(activity.mContext, R.string.comm_request_network_unavaliable);
        activity.targetCoupon = null;
    }

}
