/*
 * Retrofit interface for messaging and social endpoints: topic collection, groups, favourites,
 * fans, follows, contact status, authorized users, users around a location, user search, faces and
 * emotion names. Each method returns an unsent Call. Paths are relative to the service's base URL,
 * except for getEmotionNames, whose @Url replaces the path. Results use several response types,
 * among them MResponse, BaseResponse and module-specific beans.
 */
package cn.com.cyroza.meixin.api.service;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Url;
import retrofit.http.Query;

/**
 * API接口
 */
public interface IMService {

    /**
     * topicIds is one string sent as p2, and the token is passed explicitly as p4.
     */
    @GET("i_m/collect_topic_or_cancel")
    Call<cn.com.cyroza.meixin.api.response.MResponse> collectTopicOrCancel(@Query("p1") String p1, @Query("p2") String topicIds, @Query("p3") int p3, @Query("p4") String token);

    @GET("i_m/get_my_group_list_v2")
    Call<com.mx.velrivex.legacy.model.bean.MyGroupsListResponse> getMyGroupListV2();

    /**
     * Seven query parameters, with userId and token sent as p5 and p6.
     */
    @GET("i_m/get_favour_list")
    Call<com.cyroza.fxbim.domain.entity.im_entity.FavourListEntity> getFavourList(@Query("shopId") String shopId, @Query("p2") int targetType, @Query("p3") int pageNum, @Query("p4") int pageSize, @Query("p5") String userId, @Query("p6") String token, @Query("p7") String type);

    /**
     * userId is a long here, while other methods take user ids as Strings.
     */
    @GET("i_m/get_group_nick_name")
    Call<cn.com.cyroza.meixin.api.response.GroupNickName> getGroupNickName(@Query("groupId") String groupId, @Query("userId") long userId);

    @GET("i_m/im_get_fans_list_v2")
    Call<com.cyroza.fxbim.domain.response.FansOrFriendsListResponse> imGetFansListV2(@Query("p1") int pageNum, @Query("p2") int pageSize);

    @GET("i_m/im_get_linkman_status")
    Call<com.cyroza.fxbim.domain.response.LinkmanStatusResponse> imGetLinkmanStatus(@Query("sPhone") String sPhone);

    /**
     * userId travels as p1 and role as p2.
     */
    @GET("i_m/im_add_follow")
    Call<org.cyroza.core.http.BaseResponse> imAddFollow(@Query("p1") String userId, @Query("p2") int role);

    @GET("i_m/im_get_weibo_authorized_user_list")
    Call<com.mx.pelrivio.legacy.model.bean.WeiboAuthorizedUserResponse> imGetWeiboAuthorizedUserList(@Query("wbIds") String wbIds, @Query("token") String token);

    /**
     * latitude and longitude go out as doubles; offset and the p4 page size control paging.
     */
    @GET("i_m/get_around_users")
    Call<com.mx.pelrivio.model.bean.PeopleNearbyResponse> getAroundUsers(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("offset") int offset, @Query("p4") int pageSize);

    @GET("i_m/im_clean_location")
    Call<org.cyroza.core.http.BaseResponse> imCleanLocation();

    /**
     * NUM_PER_PAGE is both the Java name and the query name.
     */
    @GET("i_m/im_search_user_v2")
    Call<com.cyroza.fxbim.domain.response.SearchUserResponse> imSearchUserV2(@Query("keyStr") String keyStr, @Query("pageIndex") int pageIndex, @Query("NUM_PER_PAGE") int NUM_PER_PAGE);

    @GET("i_m/get_user_by_shark")
    Call<com.cyroza.fxbim.domain.entity.im_entity.UserByShakeResponse> getUserByShark();

    @GET("i_m/get_face_list")
    Call<com.cyroza.fxbim.domain.response.FaceSetListResponse> getFaceList();

    /** 表情包配置：服务在配置地址处创建，空路径即取该地址 */
    @GET
    Call<com.mx.im.history.model.bean.EmotionsNameBean> getEmotionNames(@Url String url);
}
