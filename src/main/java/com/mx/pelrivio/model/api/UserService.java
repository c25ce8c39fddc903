/*
 * Retrofit declarations of the user endpoints; each method only builds a Call, which does nothing
 * until UserUseCase enqueues it.
 */
package com.mx.pelrivio.model.api;

import com.mx.network.MBean;
import com.mx.pelrivio.model.bean.AddFriendsRecommendBean;
import com.mx.pelrivio.model.bean.BindingThirdAccountBean;
import com.mx.pelrivio.model.bean.Check3rdAccountBindingBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * API接口
 */
public interface UserService {

    /**
     * Unlike the others, this path has no leading slash, so Retrofit resolves it relative to the
     * base URL's path rather than from the host root.
     */
    @GET("user/get_access_token")
    Call<com.mx.pelrivio.model.bean.AccessTokenBean> getAccessToken();

    /**
     * 加好友页的推荐用户
     */
    @GET("/v2/ext/friendship/recommendedUsers")
    Call<AddFriendsRecommendBean> getAddFriendsRecommend();

    /**
     * 第三方账号是否已关联本应用账号
     *
     * @param thirdPartyType 如 "weibo"
     */
    @GET("/v2/user/thirdPartyAccountBinding")
    Call<Check3rdAccountBindingBean> checkThirdAccountBinding(@Query("thirdPartyType") String thirdPartyType);

    /**
     * 把第三方账号关联到当前用户
     */
    @PUT("/v2/user/thirdPartyAccountBinding")
    Call<MBean> bindingThirdAccount(@Body BindingThirdAccountBean bean);
}
