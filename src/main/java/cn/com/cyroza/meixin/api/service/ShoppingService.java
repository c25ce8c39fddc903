/*
 * Declares the shopping endpoints as a Retrofit interface: SKU stock and price, cart, product
 * detail and collection, coupons, order check and submit, pay-password and coin checks, sharing
 * statistics, and shop and product listings. Each method yields a Call that performs one request
 * when it is executed or enqueued. The JSON reply is converted into the declared type, and a
 * number of these types are MResponseV2 with the payload as their type argument. The interface
 * holds no state, so any ordering between calls, such as checking an order before submitting it,
 * is kept by the callers.
 */
package cn.com.cyroza.meixin.api.service;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * API接口
 */
public interface ShoppingService {

    /**
     * The four arguments become the query parameters p1, p2, p3 and number. They are primitives,
     * so none can be left out, and a caller with no borough must still pass some long.
     */
    @GET("shopping/get_sku_stock_and_price")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<com.mx.talrovo.model.bean.SimpleProductV2>> getSkuStockAndPrice(@Query("p1") long productId, @Query("p2") long skuId, @Query("p3") long boroughId, @Query("number") int number);

    /**
     * The cart change travels as a serialized JSON body. The payload type argument is Object, so
     * no specific payload class is bound for the reply.
     */
    @POST("shopping/add_sku_to_shopping_cart")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<Object>> addSkuToShoppingCart(@Body cn.com.cyroza.meixin.bean.shopping.UpdateShoppingCartNumBodyV2 body);

    /**
     * Three overloads share this path, and this one adds mshopId. Java picks the overload by
     * argument count and types at compile time, so each caller's argument list decides which query
     * string is sent.
     */
    @GET("shopping/get_product_detail")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2>> getProductDetail(@Query("shopId") long shopId, @Query("productId") long productId, @Query("p3") long boroughId, @Query("mshopId") long mshopId);

    @GET("shopping/get_product_detail")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2>> getProductDetail(@Query("shopId") long shopId, @Query("productId") long productId, @Query("p3") long boroughId);

    /**
     * With a String borough id, a null value drops the p3 parameter from the URL, which the long
     * overloads cannot do. A long argument selects the long overload above instead.
     */
    @GET("shopping/get_product_detail")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2>> getProductDetail(@Query("shopId") long shopId, @Query("productId") long productId, @Query("p3") String boroughId);

    @GET("shopping/get_product_collect_status")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.bean.shopping.ProductCollectResponseV2>> getProductCollectStatus(@Query("shopId") long shopId, @Query("productId") long productId);

    /**
     * Page number and size go out as p2 and p3, and p4 is sent as given.
     */
    @GET("shopping/get_shop_coupon_list")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<com.mx.talrovo.model.bean.ProductCouponListResponseV2>> getShopCouponList(@Query("shopId") long shopId, @Query("p2") int pageNum, @Query("p3") int pageSize, @Query("p4") int p4);

    @GET("shopping/get_latest_product_evaluation")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.entity.response.shopping.ProductEvaluationListResponseV2>> getLatestProductEvaluation(@Query("productId") long productId, @Query("p2") int pageNum, @Query("p3") int pageSize);

    @GET("shopping/get_shopping_cart_sku_num")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.entity.response.shopping.ShoppingCartSkuNumResponseV2>> getShoppingCartSkuNum();

    @GET("shopping/check_xpop_region_avaliable")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.entity.response.shopping.CheckRegionAvaliableResponse>> checkXpopRegionAvaliable(@Query("productId") long productId, @Query("p2") long boroughId);

    @GET("shopping/remove_product_collect")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.bean.shopping.ProductCollectResponseV2>> removeProductCollect(@Query("shopId") long shopId, @Query("productId") long productId);

    /**
     * Collecting is a POST with a body, while removing (above) is a GET with two query parameters.
     * Both return the same ProductCollectResponseV2.
     */
    @POST("shopping/product_collect")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.bean.shopping.ProductCollectResponseV2>> productCollect(@Body cn.com.cyroza.meixin.bean.shopping.ProductCollectBodyV2 body);

    @POST("shopping/pick_shop_coupon")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<com.mx.pelvivan.model.bean.PickCouponResponseV2>> pickShopCoupon(@Body com.mx.pelvivan.model.bean.PickShopCouponBodyV2 body);

    /**
     * The order-division check takes its own body type and returns OrderDivisionResponse. It is a
     * separate request from the submit below, and any rule that one precedes the other lies with
     * the caller.
     */
    @POST("shopping/simple_check_order_info")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.entity.response.shopping.OrderDivisionResponse>> simpleCheckOrderInfo(@Body cn.com.cyroza.meixin.bean.shopping.OrderSimpleDivisionBodyV2 body);

    @POST("shopping/order_submit")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.bean.shopping.OrderSubmitResponseV2>> orderSubmit(@Body cn.com.cyroza.meixin.bean.shopping.OrderSubmitBodyV2 body);

    @GET("shopping/check_gome_pay_password_exist")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.entity.response.shopping.GomePayPasswordExistResponse>> checkGomePayPasswordExist();

    @GET("shopping/get_account_gome_coin_info")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.entity.response.shopping.GetAccountGomeCoinResponseV2>> getAccountGomeCoinInfo();

    /**
     * The password is carried in a CheckPayPasswordBody serialized as the POST body, not in the
     * URL.
     */
    @POST("shopping/check_gome_pay_password")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.entity.response.shopping.CheckGomePayPasswordResponseV2>> checkGomePayPassword(@Body cn.com.cyroza.meixin.bean.shopping.CheckPayPasswordBody body);

    /**
     * All per-shop amounts travel in the single p1 string, so its format is whatever the caller
     * builds and the server parses.
     */
    @GET("shopping/load_order_avaliable_coupons")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2<cn.com.cyroza.meixin.entity.response.shopping.OrderAvaliableCouponResponse>> loadOrderAvaliableCoupons(@Query("p1") String amountByShop);

    @GET("shopping/get_shop_detail_info")
    Call<cn.com.cyroza.meixin.bean.shopping.ShopDetailBean> getShopDetailInfo(@Query("shopId") long shopId);

    @POST("shopping/statistic_share_result")
    Call<cn.com.cyroza.meixin.api.response.MResponse> statisticShareResult(@Body cn.com.cyroza.meixin.entity.response.shopping.ShareResultStatisicBody shareResultStatisicBody);

    /**
     * This is a POST with no body: each map entry becomes a query pair in the URL, so the keys
     * must already be the server's parameter names.
     */
    @POST("shopping/get_rebate_by_share")
    Call<cn.com.cyroza.meixin.api.response.MResponse> getRebateByShare(@QueryMap java.util.Map<String,String> map);

    /**
     * The boxed Long arguments here and in saveShareRecord may be null. In that case Retrofit
     * leaves the parameter out of the URL rather than sending the text null.
     */
    @GET("shopping/get_integral_by_share")
    Call<cn.com.cyroza.meixin.api.response.MResponse> getIntegralByShare(@Query("p1") Long productId, @Query("p2") String productName);

    @GET("shopping/save_share_record")
    Call<cn.com.cyroza.meixin.api.response.MResponse> saveShareRecord(@Query("p1") Long shopId, @Query("p2") Long productId);

    @GET("shopping/request_third_product_list_v2")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean> requestThirdProductListV2(@Query("p1") int categoryId, @Query("p2") String tab, @Query("p3") String sortOrder, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Coordinates go out as decimal text under their own names. Other listings in this interface
     * send latitude as p6 or lat, so each method's annotations, not a shared convention, decide
     * the wire names.
     */
    @GET("shopping/get_recommendatory_shops")
    Call<cn.com.cyroza.meixin.bean.nearby.StoreInfoV2> getRecommendatoryShops(@Query("pageSize") int pageSize, @Query("page") int page, @Query("shopCategory") int shopCategory, @Query("sortType") int sortType, @Query("longitude") double longitude, @Query("latitude") double latitude);

    @GET("shopping/get_market_product_data")
    Call<cn.com.cyroza.meixin.entity.response.nearby.NearbyProductListResponse> getMarketProductData(@Query("pageSize") int pageSize, @Query("page") int page, @Query("marketId") long marketId, @Query("filterType") int filterType, @Query("sortType") int sortType, @Query("lat") double lat, @Query("lng") double lng, @Query("keyWord") String keyWord);

    /**
     * Latitude is sent as p6 and longitude as p7. The Java order puts latitude first, the reverse
     * of getRecommendatoryShops, and since both are doubles, swapped arguments still compile.
     */
    @GET("shopping/get_around_shop_list")
    Call<cn.com.cyroza.meixin.entity.response.nearby.CbdAroundStoreListResponse> getAroundShopList(@Query("pageSize") int pageSize, @Query("page") int page, @Query("cityId") int cityId, @Query("shopType") int shopType, @Query("sortType") int sortType, @Query("p6") double latitude, @Query("p7") double longitude);

    @GET("shopping/get_cheap_goods_ad")
    Call<cn.com.cyroza.meixin.entity.response.shopping.CheapGoodsAdBean> getCheapGoodsAd(@Query("p1") int p1);

    /**
     * Collecting here and removing below use the p1 and p2 names and their own response classes.
     * They are separate from the MResponseV2 pair productCollect and removeProductCollect.
     */
    @GET("shopping/collect_product")
    Call<cn.com.cyroza.meixin.api.response.CollectProductResponse> collectProduct(@Query("p1") long vshopId, @Query("p2") long productId, @Query("p3") String p3);

    @GET("shopping/remove_product_collected")
    Call<cn.com.cyroza.meixin.entity.response.shopping.RemoveProductCollectResponse> removeProductCollected(@Query("p1") long vshopId, @Query("p2") long productId);

    @GET("shopping/get_new_preferential_response")
    Call<cn.com.cyroza.meixin.entity.response.shopping.NewPreferentialResponse> getNewPreferentialResponse(@Query("p1") int pageSize, @Query("p2") int pageNo, @Query("p3") long categoryCode, @Query("p4") String sortFlag, @Query("p5") String sourceType);

    @GET("shopping/get_careful_choice_goods_response")
    Call<cn.com.cyroza.meixin.entity.response.shopping.CarefulChoiceGoodsResponse> getCarefulChoiceGoodsResponse(@Query("page") int page, @Query("p2") int pageSize, @Query("channelId") long channelId);

    @GET("shopping/get_shop_detail_category")
    Call<cn.com.cyroza.meixin.bean.shopping.ShopDetailCategoryBean> getShopDetailCategory(@Query("shopId") long shopId);

    /**
     * Paging here uses currentPageIndex and numPerPage, while the beauty search below sends page.
     * The shop id is an int here, though other shop ids in this interface are long.
     */
    @GET("shopping/get_shop_search_product_list_v2")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean> getShopSearchProductListV2(@Query("searchStr") String searchStr, @Query("p2") String sortType, @Query("p3") String order, @Query("currentPageIndex") int currentPageIndex, @Query("numPerPage") int numPerPage, @Query("shopId") int shopId);

    @GET("shopping/request_shop_beauty_search_product_list_v2")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean> requestShopBeautySearchProductListV2(@Query("p1") String searchStr, @Query("p2") String sortType, @Query("p3") String order, @Query("page") int page, @Query("numPerPage") int numPerPage, @Query("shopId") int shopId);

    /**
     * Collecting a shop posts a ShopCollectV2 body, while un-collecting sends only the shop id as
     * a query parameter.
     */
    @POST("shopping/collect_shop_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponse> collectShopV2(@Body cn.com.cyroza.meixin.bean.shopping.ShopCollectV2 shopCollectV2);

    @GET("shopping/un_collect_shop_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponse> unCollectShopV2(@Query("shopId") long shopId);

    @GET("shopping/get_shop_detail_items_v2")
    Call<cn.com.cyroza.meixin.logic.shopdetail.xpop.viewmodel.bean.ShopDetailItemsBean> getShopDetailItemsV2(@Query("shopId") long shopId, @Query("currentPage") int currentPage, @Query("p3") int pageSize);
}
