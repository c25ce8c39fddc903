package com.mx.pelrivio.model.api;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * API接口
 */
public interface UserService {

    @GET("user/get_access_token")
    Call<com.mx.pelrivio.model.bean.AccessTokenBean> getAccessToken();
}
