/*
 * Declares the seller-enrolment HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each method builds one request whose relative path resolves against the base
 * URL. The returned Call runs that request once through execute or enqueue, and the converter
 * turns the response body into the declared type. The methods share no state, so the order of
 * calls is up to the code that uses them.
 */
package cn.com.cyroza.meixin.api.service;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * API接口
 */
public interface SellerEnterService {

    /**
     * Every argument is sent as a URL query parameter under the annotation's name, not the Java
     * name, so street travels as p5 and longitude as p8. Primitives are always present, and the
     * doubles go out as decimal text.
     */
    @GET("seller_enter/check_seller_enter_four")
    Call<cn.com.cyroza.meixin.api.response.MResponse> checkSellerEnterFour(@Query("supplierId") long supplierId, @Query("shopName") String shopName, @Query("connecter") String connecter, @Query("email") String email, @Query("p5") String street, @Query("p6") long cityId, @Query("phone") String phone, @Query("p8") double longitude, @Query("p9") double latitude, @Query("uploadedPicUrl") String uploadedPicUrl);

    @GET("seller_enter/get_enter_information")
    Call<cn.com.cyroza.meixin.bean.shopping.VSellerEnterInformation> getEnterInformation(@Query("p1") String userId);

    /**
     * The id goes in the query string as s, while the converter serializes the enrolment record as
     * the request body.
     */
    @POST("seller_enter/put_enter_information_by_id")
    Call<cn.com.cyroza.meixin.api.response.MResponse> putEnterInformationById(@Query("s") String enterInformationId, @Body cn.com.cyroza.meixin.bean.shopping.SellerEnterInformationNoId sellerEnterInformation);

    @POST("seller_enter/put_enter_information")
    Call<cn.com.cyroza.meixin.api.response.MResponse> putEnterInformation(@Body cn.com.cyroza.meixin.bean.shopping.SellerEnterInformationNoId sellerEnterInformation);

    @GET("seller_enter/updata_expert_shop")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity> updataExpertShop(@Query("shopId") long shopId, @Query("url") String url, @Query("shopDescribe") String shopDescribe, @Query("shopName") String shopName, @Query("bgPosition") String bgPosition, @Query("p6") String token);

    @GET("seller_enter/enter_expert_shop")
    Call<cn.com.cyroza.meixin.ui.seller.shoplocated.apply.bean.ExpertEnterInfor> enterExpertShop(@Query("p1") String shopName, @Query("url") String url, @Query("p3") String shopDescribe, @Query("bgPosition") String bgPosition, @Query("p5") String token);

    @GET("seller_enter/get_seller_enter_status")
    Call<cn.com.cyroza.meixin.bean.shopping.VSellerEnterStatus> getSellerEnterStatus();

    @GET("seller_enter/get_back_categories")
    Call<cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse> getBackCategories(@Query("p1") long parentId);

    @GET("seller_enter/get_record_detail")
    Call<cn.com.cyroza.meixin.bean.shopping.VRecordDetail> getRecordDetail(@Query("shopId") long shopId);

    @GET("seller_enter/get_invite_list")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineInvationRecordResponse> getInviteList(@Query("p1") long userId, @Query("listType") int listType, @Query("page") int page, @Query("p4") int pageSize, @Query("p5") int p5);
}
