/*
 * Declares the Retrofit endpoints behind the order-confirmation use case: order splitting, the
 * pay-password checks, order submission, account assets and usable coupons. Each method returns a
 * Retrofit Call wrapped in MResponseV2 that the use case enqueues. Request data goes either as a
 * JSON body (@Body) or as a query parameter.
 */
package com.mx.synorio.orderconfirm.model.api;

import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.shopping.CheckPayPasswordBody;
import cn.com.cyroza.meixin.bean.shopping.OrderSimpleDivisionBodyV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitBodyV2;

import com.mx.synorio.orderconfirm.model.bean.CheckGomePayPasswordResponseV2;
import com.mx.synorio.orderconfirm.model.bean.GetAccountGomeCoinResponseV2;
import cn.com.cyroza.meixin.entity.response.shopping.GomePayPasswordExistResponse;
import cn.com.cyroza.meixin.entity.response.shopping.OrderAvaliableCouponResponse;
import com.mx.synorio.orderconfirm.model.bean.OrderDivisionResponse;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitResponseV2;

import retrofit.Call;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

/**
 * Paths without a leading slash resolve against the base URL's path. "/v2/trade/mergerOrder"
 * starts with a slash, so Retrofit resolves it from the host root instead. Password verification
 * uses PUT with a body, and the coupon lookup sends its single argument as the amountByShop query
 * parameter.
 */
public interface OrderConfirmService {

    /**
     * 拆单
     *
     * @param body 自定义body
     */
    @POST("trade/preMergerOrderBySimpleParam")
    Call<MResponseV2<OrderDivisionResponse>> simpleCheckOrderInfo(@Body OrderSimpleDivisionBodyV2 body);

    /**
     * 支付密码是否已经被设置
     */
    @GET("account/paymentPasswordExistence")
    Call<MResponseV2<GomePayPasswordExistResponse>> checkGomePayPasswordExist();

    /**
     * 支付密码校验结果
     */
    @PUT("account/paymentPasswordVerification")
    Call<MResponseV2<CheckGomePayPasswordResponseV2>> checkGomePayPassword(@Body CheckPayPasswordBody body);

    /**
     * 订单提交 新版本
     */
    @POST("/v2/trade/mergerOrder")
    Call<MResponseV2<OrderSubmitResponseV2>> orderSubmit(@Body OrderSubmitBodyV2 body);

    /**
     * 获取账户当前可用币数量
     */
    @GET("account/accountAssets")
    Call<MResponseV2<GetAccountGomeCoinResponseV2>> getAccountGomeCoinInfo();

    /**
     * 请求订单可用优惠券列表
     */
    @GET("trade/userUseFulCoupons")
    Call<MResponseV2<OrderAvaliableCouponResponse>> loadOrderAvaliableCoupons(@Query("amountByShop") String amountByShop);
}
