/*
 * Declares the group and circle HTTP endpoints as a Retrofit interface. Each method returns a Call
 * for the caller to execute or enqueue. Paths are relative to the base URL of the service built
 * from it, and arguments go out as query parameters unless marked as a body. Many parameters
 * travel under positional names such as p1 and p2, so the query name, not the Java name, decides
 * what the server receives.
 */
package com.mx.velrivex.model;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;

/**
 * API接口
 */
public interface CircleService {

    @GET("circle/check_group_num_status")
    Call<cn.com.cyroza.meixin.api.response.MResponse> checkGroupNumStatus();

    /**
     * Used by the group detail screen, which reads the group info from the result's data field.
     */
    @GET("circle/get_group_detail_info_un_check_v2")
    Call<com.mx.im.history.model.bean.GroupInfoBean> getGroupDetailInfoUnCheckV2(@Query("groupId") String groupId);

    /**
     * Here p1 is the group id and p2 the applicant, while agreeInvite below puts the group id in
     * p2; positions differ per endpoint.
     */
    @GET("circle/agree_apply")
    Call<cn.com.cyroza.meixin.api.response.MResponse> agreeApply(@Query("p1") String groupId, @Query("p2") String applicantId);

    @GET("circle/agree_invite")
    Call<cn.com.cyroza.meixin.api.response.MResponse> agreeInvite(@Query("p1") String nickName, @Query("p2") String groupId);

    @GET("circle/get_circle_tab_recommend_data")
    Call<com.mx.velrivex.model.bean.CircleTabHomeRecommendResponse> getCircleTabRecommendData();

    /**
     * Paging sends pageNum and pageSize together with a topic id and a creation time in one
     * request.
     */
    @GET("circle/get_circle_tab_look_for_data")
    Call<com.mx.velrivex.model.bean.CircleLookForHotTopicResponse> getCircleTabLookForData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("topicId") String topicId, @Query("topicCreateTime") long topicCreateTime);

    @GET("circle/check_group_num_status_v2")
    Call<com.mx.velrivex.model.bean.CheckCircleNumsBean> checkGroupNumStatusV2();

    /**
     * The group id goes in the query string while the changed fields go in the request body.
     */
    @POST("circle/update_group_detail_info_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponse> updateGroupDetailInfoV2(@Query("groupId") String groupId, @Body com.mx.velrivex.legacy.model.bean.GroupInfoModifySendBean modifySendBean);

    @GET("circle/get_group_category")
    Call<com.mx.velrivex.legacy.model.bean.GetGroupCategoryResponse> getGroupCategory();

    @GET("circle/get_circle_home_page_info")
    Call<com.mx.velrivex.legacy.model.bean.GroupPageEntity> getCircleHomePageInfo(@Query("groupId") String groupId);

    @POST("circle/join_group")
    Call<com.mx.velrivex.legacy.model.bean.JoinGroupResponse> JoinGroup(@Body com.cyroza.fxbim.domain.entity.im_entity.JoinGroupRequestBody joingrouprequestbody);

    /**
     * The member id is a long here, while addGroupMember takes user ids as one string.
     */
    @GET("circle/delete_group_member_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponse> deleteGroupMemberV2(@Query("groupId") String groupId, @Query("p2") long memberId);

    @GET("circle/check_group_name")
    Call<cn.com.cyroza.meixin.api.response.MResponse> checkGroupName(@Query("p1") String groupName);

    /**
     * A GET whose every field, including the avatar path, travels in the query string; p2 is the
     * classification id.
     */
    @GET("circle/create_group")
    Call<com.mx.velrivex.legacy.model.bean.CreateGroupResponse> createGroup(@Query("p1") String groupName, @Query("p2") int classificationId, @Query("p3") int p3, @Query("p4") int p4, @Query("p5") int p5, @Query("p6") int p6, @Query("p7") String p7, @Query("avatarPath") String avatarPath);

    @GET("circle/get_group_square_category")
    Call<com.mx.velrivex.legacy.model.bean.GetGroupSquareCategoryResponse> getGroupSquareCategory();

    @GET("circle/im_get_recommoned_group")
    Call<com.mx.velrivex.legacy.model.bean.GroupSplendidHotListResponse> imGetRecommonedGroup(@Query("p1") String categoryId);

    /**
     * Page size is sent under the literal name NUM_PER_PAGE, the same name imSearchGroupV2 uses.
     */
    @GET("circle/get_group_square_second_list")
    Call<com.mx.velrivex.legacy.model.bean.GroupCategorySecondListVResponse> getGroupSquareSecondList(@Query("p1") String categoryId, @Query("filterType") int filterType, @Query("currentPage") int currentPage, @Query("NUM_PER_PAGE") int NUM_PER_PAGE);

    @POST("circle/modify_group_nick_name")
    Call<cn.com.cyroza.meixin.api.response.MResponse> modifyGroupNickName(@Query("groupId") String groupId, @Body com.mx.velrivex.legacy.model.bean.GroupNicknameSendBean groupNicknameSendBean);

    /**
     * Update call with positional text fields, where p6 carries the icon URL.
     */
    @GET("circle/update_group_detail_info")
    Call<com.cyroza.fxbim.domain.response.UpdateGroupInfoResponse> updateGroupDetailInfo(@Query("groupId") String groupId, @Query("p2") String p2, @Query("p3") String p3, @Query("p4") String p4, @Query("p5") String p5, @Query("p6") String iconUrl, @Query("p7") String p7);

    @GET("circle/get_uset_circle_list")
    Call<com.mx.velrivex.legacy.model.bean.GroupListResponse> getUsetCircleList(@Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage, @Query("userId") long userId);

    @GET("circle/im_search_group_v2")
    Call<com.mx.velrivex.legacy.model.bean.SearchGroupResponse> imSearchGroupV2(@Query("filterString") String filterString, @Query("currentPage") int currentPage, @Query("NUM_PER_PAGE") int NUM_PER_PAGE);

    /**
     * Page number and size go as p2 and p3 here, unlike the pageNum and numPerPage names of
     * getUsetCircleList.
     */
    @GET("circle/get_group_member_list_v2")
    Call<com.mx.velrivex.legacy.model.bean.NewGroupMemberListResponse> getGroupMemberListV2(@Query("groupId") String groupId, @Query("p2") int pageNum, @Query("p3") int numPerPage);

    @GET("circle/add_group_member")
    Call<cn.com.cyroza.meixin.api.response.MResponse> addGroupMember(@Query("groupId") String groupId, @Query("p2") String userIds, @Query("gomeName") String gomeName, @Query("groupAvatarUrl") String groupAvatarUrl, @Query("groupName") String groupName);

    @GET("circle/get_group_detail_info")
    Call<com.mx.velrivex.legacy.model.bean.GroupDetailResponse> getGroupDetailInfo(@Query("groupId") String groupId, @Query("p2") String imId);
}
