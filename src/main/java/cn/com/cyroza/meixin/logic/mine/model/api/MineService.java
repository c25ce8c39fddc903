/*
 * Retrofit interface for the "mine" endpoints: reading the main info, order counts, the user's and
 * all interest categories, and the extended personal info, and posting updates to interests and to
 * the profile. Each method returns a Call that sends nothing until it is executed or enqueued, and
 * every path is resolved against the Retrofit base URL.
 */
package cn.com.cyroza.meixin.logic.mine.model.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * API接口
 */
public interface MineService {

    @GET("mine/get_main_info")
    Call<cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse> getMainInfo();

    @GET("mine/get_mine_order_count_v2")
    Call<cn.com.cyroza.meixin.logic.mine.model.bean.MineOrderNumResponse> getMineOrderCountV2(@Query("p1") int p1);

    @GET("mine/get_my_interest_categories")
    Call<cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse> getMyInterestCategories();

    @POST("mine/update_my_interest_categories")
    Call<com.mx.network.MBean> updateMyInterestCategories(@Body cn.com.cyroza.meixin.bean.mine.InterestRequestBody requestBody);

    @GET("mine/get_interest_categories")
    Call<cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse> getInterestCategories(@Query("p1") int pageNum, @Query("p2") int pageSize);

    @GET("mine/get_personal_info_ext")
    Call<cn.com.cyroza.meixin.logic.mine.model.bean.PersonalInfoResponse> getPersonalInfoExt();

    @POST("mine/update_personal_info")
    Call<com.mx.network.MBean> updatePersonalInfo(@Body cn.com.cyroza.meixin.logic.mine.model.RequestBean.PersonalInfoRequest request);
}
