package com.mx.synorio.orderconfirm.model.api;

import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.shopping.CheckPayPasswordBody;
import cn.com.cyroza.meixin.bean.shopping.OrderSimpleDivisionBodyV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitBodyV2;

import com.mx.synorio.orderconfirm.model.bean.CheckGomePayPasswordResponseV2;
import com.mx.synorio.orderconfirm.model.bean.GetAccountGomeCoinResponseV2;
import com.mx.synorio.orderconfirm.model.bean.GomePayPasswordExistResponse;
import com.mx.synorio.orderconfirm.model.bean.OrderAvaliableCouponResponse;
import com.mx.synorio.orderconfirm.model.bean.OrderDivisionResponse;
import com.mx.synorio.orderconfirm.model.bean.OrderSubmitResponseV2;

import http.ApiCall;

import route.Body;
import route.Get;
import route.Post;
import route.Put;
import route.Query;

/**
 * Routes used by the order confirmation page; each returns an ApiCall that the use cases enqueue
 * and track.
 */
public interface OrderConfirmService {

    /**
     * 拆单
     *
     * @param body 自定义body
     */
    @Post("trade/preMergerOrderBySimpleParam")
    ApiCall<MResponseV2<OrderDivisionResponse>> simpleCheckOrderInfo(@Body OrderSimpleDivisionBodyV2 body);

    /**
     * 支付密码是否已经被设置
     */
    @Get("account/paymentPasswordExistence")
    ApiCall<MResponseV2<GomePayPasswordExistResponse>> checkGomePayPasswordExist();

    /**
     * 支付密码校验结果
     */
    @Put("account/paymentPasswordVerification")
    ApiCall<MResponseV2<CheckGomePayPasswordResponseV2>> checkGomePayPassword(@Body CheckPayPasswordBody body);

    /**
     * 订单提交 新版本
     */
    @Post("/v2/trade/mergerOrder")
    ApiCall<MResponseV2<OrderSubmitResponseV2>> orderSubmit(@Body OrderSubmitBodyV2 body);

    /**
     * 获取账户当前可用币数量
     */
    @Get("account/accountAssets")
    ApiCall<MResponseV2<GetAccountGomeCoinResponseV2>> getAccountGomeCoinInfo();

    /**
     * 请求订单可用优惠券列表
     */
    @Get("trade/userUseFulCoupons")
    ApiCall<MResponseV2<OrderAvaliableCouponResponse>> loadOrderAvaliableCoupons(@Query("amountByShop") String amountByShop);
}
