/*
 * Declares the micro-shop endpoints as a Retrofit interface: in-shop search, classifies and
 * categories, SPU and rule lookup, adding, editing and deleting products, freight, shop edits and
 * distribution search. Each method returns a Call for one request. Ids are typed String in some
 * methods and long or Long in others, so each caller must match the declaration it uses.
 */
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
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSearchInfo> getVshopSearchDetailTask(@Query("p1") String vshopId, @Query("p2") String roleId, @Query("searchText") String searchText, @Query("p4") int numPerPage, @Query("paramInt2") int page, @Query("p6") long lastProductId);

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

    /**
     * The boxed spuId, brandId, categoryId and onSale can be null, and are then left out of the
     * query. freightId is a primitive and is always sent.
     */
    @GET("v_shop/add_pop_product_task")
    Call<cn.com.cyroza.meixin.api.response.MResponse> addPopProductTask(@Query("p1") Long spuId, @Query("p2") Long brandId, @Query("p3") Long categoryId, @Query("categoryName") String categoryName, @Query("p5") String itemUrls, @Query("p6") String descUrls, @Query("replace") String replace, @Query("p8") String productTitle, @Query("p9") long freightId, @Query("p10") Boolean onSale);

    /**
     * Editing takes every id as a String, unlike the Long and long ids of the add call. onSale
     * goes out as p10, the same way as in the add call.
     */
    @GET("v_shop/edit_pop_product_task")
    Call<cn.com.cyroza.meixin.api.response.MResponse> editPopProductTask(@Query("p1") String itemId, @Query("p2") String imageList, @Query("p3") String catalogId, @Query("p4") String shopCatalogName, @Query("p5") String itemUrls, @Query("p6") String descUrls, @Query("replace") String replace, @Query("p8") String productTitle, @Query("p9") String freightId, @Query("p10") Boolean onSale);

    @GET("v_shop/get_product_info")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopProductEditInfo> getProductInfo(@Query("itemId") String itemId);

    @GET("v_shop/get_yunfei")
    Call<cn.com.cyroza.meixin.ui.seller.vshop.entity.Yunfei> getYunfei();

    /**
     * This is a multipart POST: the plain fields go in the URL through the query map, while each
     * files entry becomes a part named by its map key.
     */
    @Multipart
    @POST("v_shop/edit_shop_task")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity> editShopTask(@QueryMap java.util.Map<String,String> params, @PartMap java.util.Map<String,com.squareup.okhttp.RequestBody> files);

    /**
     * The same kind of field map is sent as a GET query, so this call carries no file parts.
     */
    @GET("v_shop/edit_shop_task1")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity> editShopTask1(@QueryMap java.util.Map<String,String> params);

    @GET("v_shop/delete_product_task")
    Call<cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity> deleteProductTask(@Query("p1") long vshopId, @Query("p2") long productId);

    /**
     * This sends fifteen query parameters. The booleans go out as the text true or false, and
     * categoryId, brandIds, minPrice and maxPrice are Strings that are omitted when null.
     */
    @GET("v_shop/get_search_distribution_items_other")
    Call<cn.com.cyroza.meixin.logic.seller.model.response.MShopSearchProductResponse> getSearchDistributionItemsOther(@Query("p1") long storeId, @Query("xpopShopId") String xpopShopId, @Query("order") int order, @Query("orderType") int orderType, @Query("categoryId") String categoryId, @Query("searchWord") String searchWord, @Query("cityId") long cityId, @Query("brandIds") String brandIds, @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("isDiscounted") boolean isDiscounted, @Query("isProspectiveRebateItem") boolean isProspectiveRebateItem, @Query("p13") boolean p13, @Query("page") int page, @Query("PAGE_SIZE") int PAGE_SIZE);
}
