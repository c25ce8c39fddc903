/*
 * Declares the w_x access-token and user-info requests. Both return a raw Gson JsonObject, so
 * callers read its fields by name.
 */
package cn.com.cyroza.meixin.api.service;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * API接口
 */
public interface WXService {

    @GET("w_x/get_access_token")
    Call<com.google.gson.JsonObject> getAccessToken(@Query("appId") String appId, @Query("appSecret") String appSecret, @Query("p3") String grantType, @Query("code") String code);

    @GET("w_x/get_user_info")
    Call<com.google.gson.JsonObject> getUserInfo(@Query("accessToken") String accessToken, @Query("openId") String openId);
}
