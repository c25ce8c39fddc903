/*
 * Declares the search endpoints as Retrofit GET calls. Each path is relative to the base URL of
 * the Retrofit instance the service is created from, and each parameter becomes a query parameter
 * named by its @Query annotation. Several server names are short codes such as p1, p2 or p6, so
 * only the Java parameter name tells them apart, and the annotation strings must stay exactly as
 * written.
 */
package cn.com.cyroza.meixin.logic.search.model.api;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * API接口
 */
public interface SearchService {

    /**
     * The product and shop ids are sent as p1 and p2, and paging uses pageNo and pageSize.
     */
    @GET("search/get_product_detail_more_data")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchNoResultBean> getProductDetailMoreData(@Query("p1") String productId, @Query("p2") String shopId, @Query("sortType") String sortType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("sortOrder") String sortOrder);

    @GET("search/search_key_word_suggestion_list")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchKeywordBean> searchKeyWordSuggestionList(@Query("searchWord") String searchWord);

    /**
     * Unlike the filter variant, this one sends no brand, price, rebate or category filters.
     * isFacetsIncluded is sent as true or false.
     */
    @GET("search/get_search_product_list_spell_check")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean> getSearchProductListSpellCheck(@Query("searchStr") String searchStr, @Query("p2") String sortType, @Query("p3") String order, @Query("page") int page, @Query("numPerPage") int numPerPage, @Query("p6") String spellCheck, @Query("addressCityId") long addressCityId, @Query("isFacetsIncluded") boolean isFacetsIncluded);

    @GET("search/get_search_product_list_filter")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean> getSearchProductListFilter(@Query("searchStr") String searchStr, @Query("p2") String sortType, @Query("p3") String order, @Query("page") int page, @Query("numPerPage") int numPerPage, @Query("p6") String spellCheck, @Query("addressCityId") long addressCityId, @Query("brandIds") String brandIds, @Query("isDiscounted") boolean isDiscounted, @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("isProspectiveRebateItem") boolean isProspectiveRebateItem, @Query("categoryId") String categoryId);

    @GET("search/get_search_shop_list_v2")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchShopV2Bean> getSearchShopListV2(@Query("searchStr") String searchStr, @Query("order") int order, @Query("orderType") int orderType, @Query("pageNumber") int pageNumber, @Query("numPerPage") int numPerPage);

    /**
     * The location here is lastTownId, while the product list endpoints send addressCityId. p2 is
     * an int here but a String sort type elsewhere.
     */
    @GET("search/request_search_filter_number")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean> requestSearchFilterNumber(@Query("searchStr") String searchStr, @Query("p2") int p2, @Query("lastTownId") long lastTownId, @Query("p4") String brandIds, @Query("isDiscounted") boolean isDiscounted, @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("isProspectiveRebateItem") boolean isProspectiveRebateItem, @Query("categoryId") String categoryId);

    /**
     * Paging here uses currentPage, where the spell-check and filter variants use page.
     */
    @GET("search/get_search_product_list_v2")
    Call<cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean> getSearchProductListV2(@Query("searchStr") String searchStr, @Query("p2") String sortType, @Query("p3") String order, @Query("currentPage") int currentPage, @Query("numPerPage") int numPerPage);

    /**
     * lastRecordId is sent along with pageNum, and the result type is ShopSearchDetailList rather
     * than SearchShopV2Bean.
     */
    @GET("search/search_shop_list")
    Call<cn.com.cyroza.meixin.bean.search.ShopSearchDetailList> searchShopList(@Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage, @Query("lastRecordId") long lastRecordId, @Query("searchStr") String searchStr, @Query("sortType") int sortType, @Query("order") int order);
}
