/*
 * Declares image upload and a user lookup as a Retrofit interface. Both upload methods send one
 * multipart part named p1, whose content type comes from the supplied RequestBody, and they differ
 * only in their path.
 */
package cn.com.cyroza.meixin.api.service;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;

/**
 * API接口
 */
public interface UpLoadPicService {

    @Multipart
    @POST("up_load_pic/up_load_pic_service")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity> upLoadPicService(@Part("p1") com.squareup.okhttp.RequestBody image);

    @Multipart
    @POST("up_load_pic/up_load_pic")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity> upLoadPic(@Part("p1") com.squareup.okhttp.RequestBody image);

    @GET("up_load_pic/fetch_user_info")
    Call<cn.com.cyroza.meixin.api.response.UserInfo> fetchUserInfo(@Query("chatId") long chatId);
}
