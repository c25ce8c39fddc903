package cn.com.cyroza.meixin.api.service;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Multipart;
import retrofit.http.PartMap;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * API接口
 */
public interface VShopService {

    @GET("v_shop/get_vshop_search_detail_task")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSearchInfo> getVshopSearchDetailTask(@Query("p1") String p1, @Query("p2") String p2, @Query("searchText") String searchText, @Query("p4") int p4, @Query("paramInt2") int paramInt2, @Query("p6") long p6);

    @GET("v_shop/get_product_rule_task")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.ProductRuleProperty> getProductRuleTask(@Query("spuId") String spuId);

    @GET("v_shop/add_new_classify_task")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.UpLoadNewClassifyEntity> addNewClassifyTask(@Query("vshopId") String vshopId, @Query("name") String name);

    @GET("v_shop/get_product_classify")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassify> getProductClassify(@Query("vshopId") String vshopId);

    @GET("v_shop/get_catagory")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductCategory> getCatagory(@Query("categoryId") long categoryId);

    @GET("v_shop/get_spu")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSpu> getSpu(@Query("categoryId") long categoryId);

    @GET("v_shop/add_pop_product_task")
    Call<cn.com.cyroza.meixin.api.response.MResponse> addPopProductTask(@Query("p1") Long p1, @Query("p2") Long p2, @Query("p3") Long p3, @Query("categoryName") String categoryName, @Query("p5") String p5, @Query("p6") String p6, @Query("replace") String replace, @Query("p8") String p8, @Query("p9") long p9, @Query("p10") Boolean p10);

    @GET("v_shop/edit_pop_product_task")
    Call<cn.com.cyroza.meixin.api.response.MResponse> editPopProductTask(@Query("p1") String p1, @Query("p2") String p2, @Query("p3") String p3, @Query("p4") String p4, @Query("p5") String p5, @Query("p6") String p6, @Query("replace") String replace, @Query("p8") String p8, @Query("p9") String p9, @Query("p10") Boolean p10);

    @GET("v_shop/get_product_info")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopProductEditInfo> getProductInfo(@Query("itemId") String itemId);

    @GET("v_shop/get_yunfei")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.Yunfei> getYunfei();

    @Multipart
    @POST("v_shop/edit_shop_task")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity> editShopTask(@QueryMap java.util.Map<String,String> params, @PartMap java.util.Map<String,com.squareup.okhttp.RequestBody> files);

    @GET("v_shop/edit_shop_task1")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity> editShopTask1(@QueryMap java.util.Map<String,String> params);

    @GET("v_shop/delete_product_task")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity> deleteProductTask(@Query("p1") long p1, @Query("p2") long p2);

    @GET("v_shop/get_search_distribution_items_other")
    Call<cn.com.cyroza.meixin.logic.seller.model.response.MShopSearchProductResponse> getSearchDistributionItemsOther(@Query("p1") long p1, @Query("xpopShopId") String xpopShopId, @Query("order") int order, @Query("orderType") int orderType, @Query("categoryId") String categoryId, @Query("searchWord") String searchWord, @Query("cityId") long cityId, @Query("brandIds") String brandIds, @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("isDiscounted") boolean isDiscounted, @Query("isProspectiveRebateItem") boolean isProspectiveRebateItem, @Query("p13") boolean p13, @Query("page") int page, @Query("PAGE_SIZE") int PAGE_SIZE);
}
