/*
 * Declares the Retrofit GET endpoints of the shop screens: a shop's product search, one page of a
 * shop category's products, and the shop detail. Each method returns an unexecuted Call that the
 * caller enqueues or executes.
 */
package com.mx.draterix.xpop.model;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * API接口
 */
public interface ShopDetailService {

    /**
     * The search pages by pageNumber and takes shopId as an int, while the category list pages by
     * nextPage and takes a long shopId.
     */
    @GET("shop_detail/get_shop_search_list")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean> getShopSearchList(@Query("shopId") int shopId, @Query("p2") String searchStr, @Query("p3") String sortType, @Query("p4") String order, @Query("pageNumber") int pageNumber, @Query("numPerPage") int numPerPage);

    @GET("shop_detail/get_shop_category_list_v2")
    Call<com.mx.draterix.xpop.model.bean.ShopDetailCategoryListBean> getShopCategoryListV2(@Query("shopId") long shopId, @Query("categoryId") long categoryId, @Query("categoryName") String categoryName, @Query("nextPage") int nextPage, @Query("numPerPage") int numPerPage);

    @GET("shop_detail/get_shop_detail_new")
    Call<com.mx.draterix.xpop.model.bean.ShopDetailNewBean> getShopDetailNew(@Query("shopId") long shopId);
}
