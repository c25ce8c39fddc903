/*
 * Declares the Retrofit HTTP contract for seller-side features: shop categories, in-shop product
 * listing and status changes, distribution items, product and shop search, shop info editing,
 * invitation records and seller-entry applications. Retrofit builds the implementation at runtime
 * from the annotations, so each method only describes one request and the type its response body
 * is converted into. Every method returns a Call, which sends nothing until a caller runs execute
 * or enqueue. Paths beginning with "/v2" are absolute; the others are relative, and most of those
 * are form-encoded POSTs.
 */
package cn.com.cyroza.meixin.logic.seller.model.api;

import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.bean.shopping.SellerEnterInformation;
import cn.com.cyroza.meixin.bean.shopping.SellerEnterInformationNoId;
import cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse;
import cn.com.cyroza.meixin.bean.shopping.VRecordDetail;
import cn.com.cyroza.meixin.bean.shopping.VSellerEnterInformation;
import cn.com.cyroza.meixin.entity.response.mine.response.MineInvationRecordResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifiesResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifyBody;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopDistributionBody;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopFrontCategoryResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopItemClassifyInShopResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopProductsResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopPutProductToClassifyBody;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopSearchProductResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MyShopItemStatusBody;
import cn.com.cyroza.meixin.logic.seller.model.response.SellerEnterStatusResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.SellerStoreInfoResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.SellerStorePraiseNumberResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity;
import cn.com.cyroza.meixin.ui.seller.search.entity.PerfrenceShop;
import cn.com.cyroza.meixin.ui.seller.search.entity.ProductDetail;
import cn.com.cyroza.meixin.ui.seller.search.entity.SearchProducts;
import cn.com.cyroza.meixin.ui.seller.search.entity.SearchShop;
import cn.com.cyroza.meixin.ui.seller.search.entity.ShopProductInfo;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.ProductRuleProperty;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.UpLoadNewClassifyEntity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductCategory;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassify;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopProductEditInfo;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSearchInfo;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSpu;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.Yunfei;
import cn.com.cyroza.meixin.utils.VShopInfo;
import cn.com.cyroza.meixin.utils.VShopProduct;

import com.mx.network.MBean;
import okhttp3.RequestBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create turns this interface into a proxy. A path with a leading slash keeps only the
 * host of the base URL and drops any base path segment. A path without one is appended to the base
 * URL's path. One Retrofit instance can therefore reach both the "/v2" endpoints and the relative
 * "vshop/..." style endpoints below.
 */
public interface SellerService {

    /**
     * The body is serialized by whatever converter the Retrofit instance was built with. The
     * response is read as MBean, the same type every write call on the /v2 paths returns,
     * including update, delete, distribution and entry application.
     */
    @POST("/v2/shop/category")
    Call<MBean> createCategory(@Body MShopClassifyBody body);

    /**
     * This DELETE carries no body, so both ids travel in the query string. For example, id 5 and
     * shopId 12 produce "?id=5&shopId=12". Primitive longs cannot be null, so both parameters are
     * always sent.
     */
    @DELETE("/v2/shop/category")
    Call<MBean> deleteCategory(@Query("id") long id, @Query("shopId") long shopId);

    /**
     * Mixes placement: shopId goes in the URL query while the product-to-category assignment is
     * serialized as the request body. The same path is used by getItemsManagementInShop (GET) and
     * deleteManagerProduct (DELETE), so only the HTTP method tells these three requests apart.
     */
    @PUT("/v2/shop/itemsManagementInShop")
    Call<MBean> updateProductToClassify(@Query("shopId") long shopId, @Body MShopPutProductToClassifyBody putProductToClassifyBody);

    /**
     * 获取分类
     *
     * @param shopId
     * @return
     */
    @GET("/v2/ext/shop/categories")
    Call<MShopClassifiesResponse> getCategories(@Query("shopId") long shopId);

    /**
     * 获取某个商品 所属分类
     *
     * @param shopId
     * @return
     */
    @GET("/v2/shop/itemCategoryInShop")
    Call<MShopItemClassifyInShopResponse> getItemCategoryInShop(@Query("shopId") long shopId, @Query("itemId") long itemId);

    /**
     * 根据分类获取某个商品
     *
     * @param shopId
     * @return
     */
    @GET("/v2/ext/shop/itemInShopCategory")
    Call<MShopProductsResponse> getItemInShopCategory(@Query("shopId") long shopId,@Query("categoryId") long categoryId,
                                                      @Query("categoryName") String categoryName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
    /**
     * 修改分类
     *
     * @param id
     * @return
     */
    @PUT("/v2/shop/category")
    Call<MBean> updateCategory(@Query("id") long id, @Body MShopClassifyBody classifyBody);

    /**
     * 我的店铺商品管理 状态
     *
     * @param shopId
     * @param status
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/v2/ext/shop/itemsManagementInShop")
    Call<MShopProductsResponse> getItemsManagementInShop(@Query("shopId") long shopId, @Query("status") int status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 搜索 分销商品
     *
     * @param shopId
     * @param order
     * @param orderType
     * @param categoryId
     * @param searchWord
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/v2/ext/shop/searchDistributionItems")
    Call<MShopSearchProductResponse> getSearchDistributionItems(@Query("shopId") long shopId, @Query("order") int order, @Query("orderType") int orderType,
                                                                @Query("categoryId") int categoryId, @Query("searchWord") String searchWord, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 商品上下架
     *
     * @param body
     * @return
     */
    @PUT("/v2/item/status")
    Call<MBean> putItemStatus(@Body MyShopItemStatusBody body, @Query("itemId") long itemId);

    /**
     * @param distributionActionBody
     * @return
     */
    @POST("/v2/shop/distributionItemAction")
    Call<MBean> postDistributionItemAction(@Body MShopDistributionBody distributionActionBody);

    /**
     * @param id
     * @param itemId
     * @return
     */
    @DELETE("/v2/shop/distributionItemAction")
    Call<MBean> deleteDistributionItemAction(@Query("shopId") long id, @Query("itemId") long itemId);


    /**
     * @param id
     * @param itemId
     * @return
     */
    @DELETE("/v2/shop/itemsManagementInShop")
    Call<MBean> deleteManagerProduct(@Query("shopId") long id, @Query("itemIds") String itemId);

    @FormUrlEncoded
    @POST("vshop/shop_search.json")
    Call<VshopSearchInfo> getVshopSearchDetailTask(@Field("shopId") String vshopId, @Field("roleId") String roleId,
                                                   @Field("searchWord") String searchWord, @Field("numPerPage") int rows, @Field("pageNum") int pageNum,
                                                   @Field("lastRecordId") long lastRecordId);
    
    /**
     * 获取店铺点赞数量
     * @param userId
     * @return
     */
    @GET("/v2/ext/praise/like")
    Call<SellerStorePraiseNumberResponse> getShopPraiseNumber(@Query("id") String userId, @Query("type") int type, @Query("integrity") String integrity);
    
    /**
     * 获取商家邀请记录
     * @param userId
     * @return
     */
    @GET("/v2/ext/shop/invitedShops")
    Call<MineInvationRecordResponse> getInviteList(@Query("userId") long userId, @Query("type") int type, @Query("pageNum") int rows, @Query("pageSize") int pageNum, @Query("app") int lastRecordId);
    
    /**
     * 获取商家邀请列表子界面记录
     * @param shopId
     * @return
     */
    @GET("/v2/shop/invitedShopDetail")
    Call<VRecordDetail> getRecordDetail(@Query("shopId") long shopId);

    /**
     * 判断是否是商家
     *
     * @return
     */
    @GET("/v2/shop/sellerEnterStatus")
    Call<SellerEnterStatusResponse> getSellerEnterStatus();

    /**
     * The path ends in ".html", but the response body is still handed to the configured converter
     * and read as ProductDetail. The suffix has no effect on parsing. Both identifiers are sent as
     * form fields, and a null one is omitted.
     */
    @FormUrlEncoded
    @POST("ProductDetails.html")
    Call<ProductDetail> getProductDetail(@Field("proId") String proId, @Field("shopId") String shopId);

    /**
     * Sends a single form field. If shopId is null, Retrofit omits it, so the request goes out
     * with no shop identifier rather than failing locally.
     */
    @FormUrlEncoded
    @POST("stock/get_shop_detail.json")
    Call<PerfrenceShop> getShopDetailInfo(@Field("shopId") String shopId);

    /**
     * Here lastRecordId is a String, whereas the vshop list calls take a long. A null String is
     * dropped from the form, while the int paging fields are always present.
     */
    @FormUrlEncoded
    @POST("stock/get_shoppro_list.json")
    Call<ShopProductInfo> getShopProduct(@Field("shopId") String shopId, @Field("numPerPage") int rows, @Field("pageNum") int pageNum, @Field("lastRecordId") String lastRecordId);

    /**
     * The wire name comes from each annotation, not from the Java parameter name. The int
     * parameter called shopId is sent as the field "order", and searchWrod is sent as
     * "researchWord".
     */
    @FormUrlEncoded
    @POST("carefulChoose/research_result_product.json")
    Call<SearchProducts> searchProduct(@Field("sortType") String sortType, @Field("order") int shopId, @Field("researchWord") String searchWrod,
                                       @Field("numPerPage") int rows, @Field("pageNum") int pageNum, @Field("lastRecordId") String lastRecordId);

    /**
     * Uses the same fields as searchProduct but in a different parameter order: sortType is third
     * here and first there. Callers passing values by position must follow each signature
     * separately, because the compiler cannot tell two String arguments apart.
     */
    @FormUrlEncoded
    @POST("carefulChoose/research_result_shop.json")
    Call<SearchShop> searchShop(@Field("order") int shopId, @Field("researchWord") String searchWrod,
                                @Field("sortType") String sortType, @Field("numPerPage") int rows, @Field("pageNum") int pageNum, @Field("lastRecordId") String lastRecordId);

    /**
     * Both parameters are Strings mapped to "historyList" and "researchWord" despite their Java
     * names. Null values are dropped, so the body may end up with only one field or none.
     */
    @FormUrlEncoded
    @POST("carefulChoose/research_word_product.json")
    Call<OnlyDataEntity> researchWordProduct(@Field("historyList") String userId, @Field("researchWord") String lastRecordId);

    /**
     * 获取店铺信息
     *
     * @return
     */
    @POST("vshop/query_vshop_info_by_user_id.json")
    Call<SellerStoreInfoResponse> getVshopInfoTask();

    //编辑店铺信息
    @POST("vshop/edit_pop_vshop_Info.json")
    Call<OnlyDataEntity> editShopTask1(@QueryMap Map<String, Object> param);

    //编辑店铺信息
    @Multipart
    @POST("vshop/edit_pop_vshop_Info.json")
    Call<OnlyDataEntity> editShopTask(@QueryMap Map<String, Object> param, @PartMap Map<String, RequestBody> partMap);

    //获取运费模板列表
    @GET("vshop/get_freight_template_list.json")
    Call<Yunfei> getYunfei();

    //根据类目获取SPU列表
    @FormUrlEncoded
    @POST("vshop/get_spu_list.json")
    Call<VshopSpu> getSpu(@Field("catalogId") long catalogId);

    /**
     * vshopId is a String here, while getClassifyProductTask takes it as a long. Both are written
     * to the form as decimal text, so the String must hold the same digits for the server to see
     * the same shop.
     */
    @FormUrlEncoded
    @POST("vshop/query_vshop_category_list.json")
    Call<VShopProductClassify> getProductClassify(@Field("vshopId") String vshopId);

    //根据分类获取产品
    @FormUrlEncoded
    @POST("vshop/query_vshop_product_list_by_category.json")
    Call<VShopProduct> getClassifyProductTask(@Field("vshopId") long vshopId,@Field("roleId") int roleId,
                                              @Field("categoryId") long categoryId ,@Field("categoryName") String categoryName,@Field("pageNum") int rows,
                                              @Field("numPerPage") int pageNum, @Field("lastRecordId") long lastRecordId);

    //获取出售中的产品

    @FormUrlEncoded
    @POST("vshop/query_vshop_product_list_by_s.json")
    Call<VShopProduct> getSalingProductTask(@Field("vshopId") String vshopId, @Field("roleId") String roleId,
                                            @Field("numPerPage") int rows, @Field("pageNum") int pageNum,
                                            @Field("lastRecordId") long lastRecordId);

    //获取仓库中的产品
    @FormUrlEncoded
    @POST("vshop/query_vshop_product_list_by_x.json")
    Call<VShopProduct> OutProductTask(@Query("vshopId") String vshopId, @Field("roleId") String roleId,
                                      @Field("numPerPage") int rows, @Field("pageNum") int pageNum,
                                      @Field("lastRecordId") long lastRecordId);

    //编辑分类名称
    @FormUrlEncoded
    @POST("vshop/edit_vshop_category.json")
    Call<OnlyDataEntity> updataClassifyTask(@Field("vcategoryId") String vcategoryId,@Field("vcategoryName") String vcategoryName,@Field("vshopId") String vshopId);

    //添加新的分类
    @FormUrlEncoded
    @POST("vshop/add_vshop_category.json")
    Call<UpLoadNewClassifyEntity> addNewClassifyTask(@Field("vshopId") String vshopId,@Field("vcategoryName") String categoryName);

    //删除分类工具
    @FormUrlEncoded
    @POST("vshop/delete_vshop_category.json")
    Call<MResponse> deleteClassifyTask(@Field("vcategoryId") String vcategoryId, @Field("vshopId") String vshopId);

    //删除产品
    @FormUrlEncoded
    @POST("vshop/delete_vshop_product.json")
    Call<OnlyDataEntity> deleteProductTask(@Field("vshopId") Long vshopId, @Field("productId") Long productId);

    //加入到店内
    @FormUrlEncoded
    @POST("vshop/add_product_new.json")
    Call<MResponse> addPopProductTask(@Field("spuId") Long spuId, @Field("brandId") Long brandId, @Field("catalogId") Long catalogId,
                                      @Field("shopCatalogName") String shopCatalogName, @Field("itemUrls") String itemUrls, @Field("descUrls") String descUrls,
                                      @Field("skuDetail") String skuDetail, @Field("productTitle") String productTitle, @Field("freightId") Long freightId,
                                      @Field("onSale") Boolean onSale);

    //编辑店内商品
    @FormUrlEncoded
    @POST("vshop/update_product_new.json")
    Call<MResponse> editPopProductTask(@Field("itemId") String itemId, @Field("imageList") String imageList, @Field("catalogId") String catalogId,
                                       @Field("shopCatalogName") String shopCatalogName, @Field("itemUrls") String itemUrls, @Field("descUrls") String descUrls,
                                       @Field("skuDetail") String skuDetail, @Field("productTitle") String productTitle, @Field("freightId") String freightId,
                                       @Field("onSale") Boolean onSale);

    /**
     * Sends itemId as a form field under the same name that editPopProductTask uses when saving an
     * item. The response is read into VshopProductEditInfo.
     */
    @FormUrlEncoded
    @POST("vshop/get_product_info.json")
    Call<VshopProductEditInfo> getProductInfo(@Field("itemId") String itemId);

    /**
     * spuId is a String here, but addPopProductTask takes it as a Long. In a form body both become
     * plain text, so a String such as "42" and the Long 42 put the same value on the wire.
     */
    @FormUrlEncoded
    @POST("vshop/get_property_list.json")
    Call<ProductRuleProperty> getProductRuleTask(@Field("spuId") String spuId);

    //批量商品修改分类
    @FormUrlEncoded
    @POST("vshop/edit_item_batch.json")
    Call<OnlyDataEntity> batchClassifyTo(@Field("shopId") Long userId, @Field("ids") String ids, @Field("vcategoryId") Long classifyId);

    //商品分类的修改
    @FormUrlEncoded
    @POST("vshop/edit_vshop_distribution_item.json")
    Call<OnlyDataEntity> classifyTo(@Field("vshopId") Long userId, @Field("itemId") Long itemId, @Field("vcategoryId") Long classifyId);

    //编辑个人商品

    @FormUrlEncoded
    @POST("vshop/edit_vshop_product.json")
    Call<OnlyDataEntity> editPersonalProduct(@Field("productId") String productId, @Field("vshopId") String vshopId,
                                             @Field("vcategoryId") long vcategoryId, @Field("isValid") String isValid);

    //获取预览店铺
    @FormUrlEncoded
    @POST("vshop/pvw_vshop_info.json")
    Call<VShopInfo> getPreShop(@Field("vshopId") String vshopId, @Field("pageNum") int pageNum, @Field("numPerPage") int rows,
                               @Field("lastRecordId") long lastRecordId);

    //子分类的查询
    @FormUrlEncoded
    @POST("vshop/get_catalog_list.json")
    Call<VShopProductCategory> getCatagory(@Field("catalogId") long catalogId);

    /**
     * A GET on an absolute path, so parentId is appended as a query parameter and the request has
     * no body. Because it is a primitive long, a value is always sent, including zero.
     */
    @GET("/v2/category/backCategories")
    Call<VBackCategoriesResponse> getBackCategories(@Query("parentId") long parentId);

    /**
     * Takes a single rootId query parameter, which is always present because it is a primitive
     * long, and reads the response into MShopFrontCategoryResponse.
     */
    @GET("/v2/category/frontCategoryTree")
    Call<MShopFrontCategoryResponse> getFrontCategoryTree(@Query("rootId") long rootId);

    //------------------------------------------------
    //            进驻相关接口
    //------------------------------------------------

    @GET("/v2/ext/shop/xpopApplication")
    Call<VSellerEnterInformation> getEnterInformation(@Query("userId") String userId);

    /**
     * Despite the method name, this sends a POST with the whole SellerEnterInformation object as
     * the body. putEnterInformationById reaches the same path with PUT instead. The GET in
     * getEnterInformation reads from "/v2/ext/shop/xpopApplication", a different path from the one
     * these two write to.
     */
    @POST("/v2/shop/xpopApplication")
    Call<MBean> putEnterInformation(@Body SellerEnterInformation sellerEnterInformation);

    @PUT("/v2/shop/xpopApplication")
    Call<MBean> putEnterInformationById(@Query("id") String userId, @Body SellerEnterInformationNoId sellerEnterInformationNoId);

}
