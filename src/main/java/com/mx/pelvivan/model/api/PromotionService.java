/*
 * Declares the Retrofit calls for coupon activities and shop coupons. Each method returns an
 * unexecuted Call whose body is an MResponseV2 wrapping the bean named in its type. GET methods
 * pass their arguments as query parameters, and POST methods send a bean as the request body.
 */
package com.mx.pelvivan.model.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * API接口
 */
public interface PromotionService {

    @GET("promotion/get_activity_coupon_list")
    Call<com.mx.network.MResponseV2<com.mx.pelvivan.model.bean.ActivityCouponListResponse>> getActivityCouponList();

    @POST("promotion/get_activity_coupon_detail")
    Call<com.mx.network.MResponseV2<com.mx.pelvivan.model.bean.ActivityCouponDetail>> getActivityCouponDetail(@Body com.mx.pelvivan.model.bean.ActivityCouponDetailBody body);

    @GET("promotion/get_shop_coupon_list")
    Call<com.mx.network.MResponseV2<com.mx.pelvivan.model.bean.ShopCouponListResponseV2>> getShopCouponList(@Query("shopId") long shopId, @Query("p2") int pageNum, @Query("p3") int pageSize, @Query("p4") int p4);

    @POST("promotion/pick_shop_coupon")
    Call<com.mx.network.MResponseV2<com.mx.pelvivan.model.bean.PickCouponResponseV2>> pickShopCoupon(@Body com.mx.pelvivan.model.bean.PickShopCouponBodyV2 body);
}
