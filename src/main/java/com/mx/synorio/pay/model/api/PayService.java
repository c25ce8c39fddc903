/*
 * Declares the Retrofit calls of the pay module. One GET lists the available channels as strings,
 * and POSTs fetch channel-specific prepay data from a shared PrePayBody or report the Alipay
 * client result. Responses come wrapped in MResponseV2, except for the notify call's MBean.
 */
package com.mx.synorio.pay.model.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * API接口
 */
public interface PayService {

    @GET("pay/get_avaliable_pay_channel")
    Call<com.mx.network.MResponseV2<java.util.List<String>>> getAvaliablePayChannel();

    @POST("pay/get_alipay_info")
    Call<com.mx.network.MResponseV2<com.mx.synorio.pay.model.bean.AliPrepayResponse>> getAlipayInfo(@Body com.mx.synorio.pay.model.bean.PrePayBody body);

    /**
     * Takes the Alipay client's result as AlipaySyncNotifyBody and returns only the plain MBean
     * wrapper.
     */
    @POST("pay/alipay_sync_nofify")
    Call<com.mx.network.MBean> alipaySyncNofify(@Body com.mx.synorio.pay.model.bean.AlipaySyncNotifyBody body);

    @POST("pay/get_wechat_pay_info")
    Call<com.mx.network.MResponseV2<com.mx.synorio.pay.model.bean.WechatPrepayResponse>> getWechatPayInfo(@Body com.mx.synorio.pay.model.bean.PrePayBody body);

    @POST("pay/get_union_pay_info")
    Call<com.mx.network.MResponseV2<com.mx.synorio.pay.model.bean.UnionPrepayResponse>> getUnionPayInfo(@Body com.mx.synorio.pay.model.bean.PrePayBody body);

    @POST("pay/get_gome_pay_info")
    Call<com.mx.network.MResponseV2<com.mx.synorio.pay.model.bean.GomePrepayResponse>> getGomePayInfo(@Body com.mx.synorio.pay.model.bean.PrePayBody body);
}
