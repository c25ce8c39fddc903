/*
 * Declares topic endpoints against the retrofit package rather than retrofit2, so these calls are
 * separate from TopicDetailService's. Types are written fully qualified instead of imported.
 * Several query keys are bare p1 to p4, and their meaning is carried only by the Java parameter
 * names.
 */
package com.mx.elnedex.legacy.model;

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
public interface TopicService1 {

    /**
     * Same path as TopicDetailService.like, but typed to MResponse.
     */
    @POST("topic/create_topic_like")
    Call<cn.com.cyroza.meixin.api.response.MResponse> createTopicLike(@Body com.cyroza.fxbim.domain.entity.im_entity.FavourRequestBody body);

    /**
     * Deletes and cancels here are GET requests; type goes under p1 and targetId under p2.
     */
    @GET("topic/cancle_topic_like")
    Call<cn.com.cyroza.meixin.api.response.MResponse> cancleTopicLike(@Query("p1") int type, @Query("p2") String targetId);

    /**
     * Mixes named and bare keys: numPerPage goes under p2 and currentUserId under p3.
     */
    @GET("topic/get_user_topic_list")
    Call<com.mx.elnedex.legacy.model.bean2.TopicList> getUserTopicList(@Query("pageNo") int pageNo, @Query("p2") int numPerPage, @Query("p3") long currentUserId, @Query("userId") long userId);

    /**
     * currentPage pages the search, and numPerPage goes under p3.
     */
    @GET("topic/im_search_topic_v2")
    Call<com.mx.elnedex.legacy.model.bean1.SearchTopicResponse> imSearchTopicV2(@Query("searchStr") String searchStr, @Query("currentPage") int currentPage, @Query("p3") int numPerPage, @Query("groupId") String groupId);

    @POST("topic/start_topic_new")
    Call<com.mx.elnedex.legacy.model.bean1.StartTopicNewResponse> startTopicNew(@Body com.mx.elnedex.legacy.model.bean.StartTopicSendBean sendPojo);

    /**
     * Fetches the replies under one first reply, paged by pageNum and numPerPage.
     */
    @GET("topic/get_group_circle_reply_detail_list")
    Call<com.mx.elnedex.legacy.model.bean2.TopicReplyDetailData> getGroupCircleReplyDetailList(@Query("firstReplyId") String firstReplyId, @Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    /**
     * The v1 detail path, which shares TopicDetailEntity with get_topic_detail_v2.
     */
    @GET("topic/get_topic_detail")
    Call<com.mx.elnedex.legacy.model.bean2.TopicDetailEntity> getTopicDetail(@Query("topicId") String topicId);

    @POST("topic/topic_reply")
    Call<com.mx.elnedex.legacy.model.bean1.ReplyTopicResponse> topicReply(@Body com.mx.elnedex.legacy.model.bean2.TopicReplyRequestBody requestBody);

    @POST("topic/second_reply")
    Call<com.mx.elnedex.legacy.model.bean1.SecondReplyResponse> secondReply(@Body com.mx.elnedex.legacy.model.bean2.TopicSubReplyRequestBody requestBody);

    /**
     * Both reply deletes are GET requests with the id in the query; the sub-reply delete keys its
     * id as replyBackTopicId.
     */
    @GET("topic/deltet_topic_reply")
    Call<cn.com.cyroza.meixin.api.response.MResponse> deltetTopicReply(@Query("replyId") String replyId);

    @GET("topic/deltet_sub_topic_reply")
    Call<cn.com.cyroza.meixin.api.response.MResponse> deltetSubTopicReply(@Query("replyBackTopicId") String replyBackTopicId);

    /**
     * Four bare keys, with groupId under p1, imId under p2, backTopicId under p3 and backId under
     * p4, plus extType.
     */
    @GET("topic/topic_reply_check")
    Call<cn.com.cyroza.meixin.api.response.TopicReplyCheckResponse> topicReplyCheck(@Query("p1") String groupId, @Query("p2") String imId, @Query("p3") String backTopicId, @Query("p4") String backId, @Query("extType") int extType);

    /**
     * The only method here typed to MResponseV2.
     */
    @GET("topic/topic_reply_able_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponseV2> topicReplyAbleV2(@Query("sourceUid") String sourceUid, @Query("replyId") String replyId, @Query("replyType") int replyType);

    /**
     * The count per page is keyed numPager, and essenceType is sent as an int.
     */
    @GET("topic/get_topic_list")
    Call<com.mx.elnedex.legacy.model.bean2.TopicList> getTopicList(@Query("groupId") String groupId, @Query("numPager") int numPager, @Query("pageNum") int pageNum, @Query("essenceType") int essenceType);
}
