/*
 * Retrofit interface for the rebate and coupon endpoints. Each method returns a Call that is sent
 * only when executed or enqueued, to a path relative to the service's base URL. Every GET passes
 * its arguments as query parameters. getShopTicketV2 alone is a POST, sending a
 * ReceiveTicketsInformation as the request body.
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
public interface BradeNoService {

    @GET("brade_no/get_batches_list_v2_plat")
    Call<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListResponse> getBatchesListV2Plat(@Query("p1") int pageSize, @Query("page") int page, @Query("p3") int p3, @Query("p4") long p4);

    @GET("brade_no/get_tickets_receive")
    Call<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListReceiveResponse> getTicketsReceive(@Query("batchs") String batchs);

    /**
     * shopId travels as p3, between the paging pair and two further numeric parameters.
     */
    @GET("brade_no/get_batches_list_v2")
    Call<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListResponse> getBatchesListV2(@Query("p1") int pageSize, @Query("page") int page, @Query("p3") long shopId, @Query("p4") int p4, @Query("p5") long p5);

    @POST("brade_no/get_shop_ticket_v2")
    Call<cn.com.cyroza.meixin.bean.shopping.BradeNoTicketsReceiveStatus> getShopTicketV2(@Body cn.com.cyroza.meixin.bean.shopping.ReceiveTicketsInformation information);

    /**
     * Paging here uses unit and page instead of the p1/page pair used above.
     */
    @GET("brade_no/get_tickets_center_v2")
    Call<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse> getTicketsCenterV2(@Query("unit") int unit, @Query("page") int page);

    @GET("brade_no/get_recommend_adv_list")
    Call<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoAdvMessageResponse> getRecommendAdvList(@Query("p1") long p1);

    @GET("brade_no/get_super_rebate")
    Call<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoSuperListResponse> getSuperRebate();

    /**
     * Page comes first and page size second, the reverse of getBatchesListV2Plat; tabIndex is sent
     * as p4.
     */
    @GET("brade_no/get_more_earn_money_list")
    Call<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoEarnMoneyResponse> getMoreEarnMoneyList(@Query("page") int page, @Query("p2") int pageSize, @Query("p3") long p3, @Query("p4") int tabIndex);
}
