/*
 * Retrofit endpoints for changing the payment password: get an SMS verification token, check the
 * typed code with that token, then send the new password. Request bodies are serialized by the
 * Retrofit converter.
 */
package com.mx.brivotra.model.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * API接口
 */
public interface MineService {

    @GET("mine/get_sms_verification_code")
    Call<com.mx.brivotra.model.bean.GetSmsVerifyBean> getSmsVerificationCode();

    /**
     * The VerifySmsBean carries the token from the earlier SMS request with the code the user
     * typed.
     */
    @POST("mine/check_pay_password")
    Call<com.mx.network.MBean> checkPayPassword(@Body com.mx.brivotra.model.bean.VerifySmsBean bean);

    /**
     * The new password goes in the ModifyPayPasswordBean body; the reply is a plain MBean.
     */
    @POST("mine/modify_pay_password")
    Call<com.mx.network.MBean> modifyPayPassword(@Body com.mx.brivotra.model.bean.ModifyPayPasswordBean modifyPayPasswordBean);
}
