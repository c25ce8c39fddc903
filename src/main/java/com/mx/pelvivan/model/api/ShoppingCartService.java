/*
 * Declares the Retrofit calls behind the cart screen: listing cart lines, changing a SKU's
 * quantity, deleting SKUs, and paging collected and recommended products. Each returns an
 * unexecuted Call of an MResponseV2, and the two write calls type their payload as Object.
 */
package com.mx.pelvivan.model.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * API接口
 */
public interface ShoppingCartService {

    @GET("shopping_cart/get_shopping_cart_list")
    Call<com.mx.network.MResponseV2<com.mx.pelvivan.model.bean.ShoppingCartListResponse>> getShoppingCartList();

    @POST("shopping_cart/update_shopping_cart_sku_num")
    Call<com.mx.network.MResponseV2<Object>> updateShoppingCartSkuNum(@Body cn.com.cyroza.meixin.bean.shopping.UpdateShoppingCartNumBodyV2 bodyV2);

    /**
     * All SKU ids travel in the one query string p1, so several SKUs must be joined into that
     * single String.
     */
    @GET("shopping_cart/delete_shopping_cart_sku")
    Call<com.mx.network.MResponseV2<Object>> deleteShoppingCartSku(@Query("p1") String skuIds);

    @GET("shopping_cart/get_collect_product_list")
    Call<com.mx.network.MResponseV2<com.mx.pelvivan.model.bean.CollectProductListResponse>> getCollectProductList(@Query("p1") int pageSize, @Query("p2") int page);

    /**
     * p1 is pageSize in both paging calls, but the page index goes out as p2 in the collect call
     * and as page here.
     */
    @GET("shopping_cart/get_shopping_cart_recommond_product_list")
    Call<com.mx.network.MResponseV2<com.mx.pelvivan.model.bean.RecommondProductListResponse>> getShoppingCartRecommondProductList(@Query("p1") int pageSize, @Query("page") int page);
}
