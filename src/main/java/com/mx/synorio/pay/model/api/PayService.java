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
    Call<Object> getAlipayInfo(@Body com.mx.synorio.pay.model.bean.PrePayBody body);

    @POST("pay/alipay_sync_nofify")
    Call<Object> alipaySyncNofify(@Body com.mx.synorio.pay.model.bean.AlipaySyncNotifyBody body);

    @POST("pay/get_wechat_pay_info")
    Call<Object> getWechatPayInfo(@Body com.mx.synorio.pay.model.bean.PrePayBody body);

    @POST("pay/get_union_pay_info")
    Call<Object> getUnionPayInfo(@Body com.mx.synorio.pay.model.bean.PrePayBody body);

    @POST("pay/get_gome_pay_info")
    Call<Object> getGomePayInfo(@Body com.mx.synorio.pay.model.bean.PrePayBody body);
}
