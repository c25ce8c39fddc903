/*
 * Retrofit interface for the account area: profile and main info, expert registration, bank cards,
 * balance and withdrawal, feedback, phone rebinding, favourites and version checks. Every method
 * is a GET with query parameters, except updateExpertInfo and registeExpert, which POST an Expert
 * body. Paging parameters differ by endpoint in name and order, so each call must follow its own
 * signature.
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
public interface MineService {

    @GET("mine/post_register_user_get_red_packed")
    Call<cn.com.cyroza.meixin.bean.mine.PostRegisterUserGetRedPackedResponse> postRegisterUserGetRedPacked();

    /**
     * No parameters are sent.
     */
    @GET("mine/checked_token")
    Call<cn.com.cyroza.meixin.bean.mine.LoginCheckedTokenResponse> checkedToken();

    @GET("mine/get_expert_info")
    Call<cn.com.cyroza.meixin.bean.mine.Expert.ExperInfo> getExpertInfo();

    /**
     * The Expert body is sent whole; the result is a plain MResponse.
     */
    @POST("mine/update_expert_info")
    Call<cn.com.cyroza.meixin.api.response.MResponse> updateExpertInfo(@Body cn.com.cyroza.meixin.bean.mine.Expert expert);

    @POST("mine/registe_expert")
    Call<cn.com.cyroza.meixin.api.response.MResponse> registeExpert(@Body cn.com.cyroza.meixin.bean.mine.Expert expert);

    @GET("mine/get_expert_categories")
    Call<cn.com.cyroza.meixin.bean.mine.ExpertCategory> getExpertCategories();

    /**
     * The card id is sent as p1.
     */
    @GET("mine/delete_bnak_card")
    Call<cn.com.cyroza.meixin.api.response.MResponse> deleteBnakCard(@Query("p1") String cardId);

    @GET("mine/get_card_list")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineCardListResponse> getCardList();

    /**
     * detailId and type pick one balance record.
     */
    @GET("mine/get_balance_detail")
    Call<cn.com.cyroza.meixin.bean.mine.AccountDealDetailResponse> getBalanceDetail(@Query("detailId") long detailId, @Query("type") int type);

    /**
     * The name goes as p1 and the ID card number as p4, with bankId an int and cardNum a String.
     */
    @GET("mine/bind_bnak_card")
    Call<cn.com.cyroza.meixin.api.response.MResponse> bindBnakCard(@Query("p1") String name, @Query("bankId") int bankId, @Query("cardNum") String cardNum, @Query("p4") String idCardNum);

    @GET("mine/get_person_information")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineCardGetPersonInfo> getPersonInformation();

    @GET("mine/get_mine_account_state")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.PhoneEmailBindInfo> getMineAccountState();

    @GET("mine/get_payment_password_existence")
    Call<cn.com.cyroza.meixin.bean.mine.AccountPasswordExistenceResponse> getPaymentPasswordExistence();

    @GET("mine/get_my_interest_categories")
    Call<cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse> getMyInterestCategories();

    @GET("mine/get_cardtype_list")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineCardTypeListResponse> getCardtypeList();

    /**
     * alerMineRecomId and alertMineUserSign both take a single input string.
     */
    @GET("mine/aler_mine_recom_id")
    Call<cn.com.cyroza.meixin.api.response.MResponse> alerMineRecomId(@Query("input") String input);

    @GET("mine/alert_mine_user_sign")
    Call<cn.com.cyroza.meixin.api.response.MResponse> alertMineUserSign(@Query("input") String input);

    /**
     * Paging combines the requestPage number, the p2 page size and p3 lastRecordId.
     */
    @GET("mine/get_feed_back_list")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.FeedbackResponse> getFeedBackList(@Query("requestPage") int requestPage, @Query("p2") int pageSize, @Query("p3") long lastRecordId);

    @GET("mine/get_account_assets")
    Call<cn.com.cyroza.meixin.bean.mine.AccountAvailableWithdrawResponse> getAccountAssets();

    /**
     * amount is a String, so its formatting is left to the caller.
     */
    @GET("mine/account_withdraw")
    Call<cn.com.cyroza.meixin.api.response.MResponse> accountWithdraw(@Query("amount") String amount);

    @GET("mine/get_account_card_list")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineCardListResponse> getAccountCardList();

    /**
     * The page number is sent under the query name i.
     */
    @GET("mine/get_balance_details")
    Call<cn.com.cyroza.meixin.bean.mine.AccountDealListResponse> getBalanceDetails(@Query("i") int page, @Query("p2") int pageSize);

    /**
     * Feedback type, content, device model and image URLs each go as one string, p1 to p4.
     */
    @GET("mine/add_feed_backs")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.FeedbackIdResponse> addFeedBacks(@Query("p1") String type, @Query("p2") String content, @Query("p3") String deviceModel, @Query("p4") String imageUrls);

    @GET("mine/get_feed_back_type")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineFeedBackTypeResponse> getFeedBackType();

    /**
     * This and the next three calls form the phone rebinding group. The first three return
     * MineAccountGetToken, and the last three each take a token string: verifyToken, newPhoneToken
     * or newPhoneVerifyToken.
     */
    @GET("mine/get_mine_change_bind_phone_code_one")
    Call<cn.com.cyroza.meixin.bean.mine.MineAccountGetToken> getMineChangeBindPhoneCodeOne();

    @GET("mine/check_mine_change_bind_phone_code_two")
    Call<cn.com.cyroza.meixin.bean.mine.MineAccountGetToken> checkMineChangeBindPhoneCodeTwo(@Query("p1") String code, @Query("verifyToken") String verifyToken);

    @GET("mine/get_mine_change_bind_new_phone_code_one")
    Call<cn.com.cyroza.meixin.bean.mine.MineAccountGetToken> getMineChangeBindNewPhoneCodeOne(@Query("newPhone") String newPhone, @Query("newPhoneToken") String newPhoneToken);

    /**
     * This last one takes the new phone, its token and the code as p3, and returns a plain
     * MResponse.
     */
    @GET("mine/check_mine_change_bind_new_phone_code_two")
    Call<cn.com.cyroza.meixin.api.response.MResponse> checkMineChangeBindNewPhoneCodeTwo(@Query("newPhone") String newPhone, @Query("newPhoneVerifyToken") String newPhoneVerifyToken, @Query("p3") String code);

    @GET("mine/get_user_assets_info")
    Call<cn.com.cyroza.meixin.bean.mine.AccountInfoResponse> getUserAssetsInfo();

    @GET("mine/get_main_info")
    Call<cn.com.cyroza.meixin.bean.mine.MainUserEntity> getMainInfo();

    /**
     * Favourite lists page differently: this one by page, goods by pageNo, shops by pageIndex,
     * each with p2 as page size.
     */
    @GET("mine/get_collect_topic_listv2")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse> getCollectTopicListv2(@Query("page") int page, @Query("p2") int pageSize);

    @GET("mine/get_favorite_goods_v2")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse> getFavoriteGoodsV2(@Query("pageNo") int pageNo, @Query("p2") int pageSize);

    /**
     * Ids to delete are sent as one string in p1; the same holds for deleteFavoriteShops.
     */
    @GET("mine/delete_favorite_goods")
    Call<cn.com.cyroza.meixin.api.response.MResponse> deleteFavoriteGoods(@Query("p1") String goodsIds);

    @GET("mine/delete_favorite_shops")
    Call<cn.com.cyroza.meixin.api.response.MResponse> deleteFavoriteShops(@Query("p1") String shopIds);

    @GET("mine/get_favorite_shops_v2")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionShopResponse> getFavoriteShopsV2(@Query("pageIndex") int pageIndex, @Query("p2") int pageSize);

    @GET("mine/check_version_data")
    Call<com.cyroza.fxbim.domain.response.MineAppCheckVersionResponse> checkVersionData();

    /**
     * p1 is the only argument sent.
     */
    @GET("mine/check_update_data")
    Call<com.cyroza.fxbim.domain.entity.NewAppVersionInfo> checkUpdateData(@Query("p1") int p1);

    /**
     * Page size comes first as p1, with currentPage second.
     */
    @GET("mine/get_collection_items_v2")
    Call<cn.com.cyroza.meixin.bean.mine.CollectionProductBean> getCollectionItemsV2(@Query("p1") int pageSize, @Query("currentPage") int currentPage);

    /**
     * Pages by pageNum, numPerPage as p2 and lastRecordId as p3, and returns a different type than
     * getFavoriteShopsV2.
     */
    @GET("mine/get_favorite_shops")
    Call<cn.com.cyroza.meixin.entity.response.mine.response.MineFavoriteShopResponse> getFavoriteShops(@Query("pageNum") int pageNum, @Query("p2") int numPerPage, @Query("p3") long lastRecordId);
}
