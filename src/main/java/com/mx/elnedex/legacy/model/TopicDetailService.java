/*
 * Declares each endpoint as a Retrofit 2 Call, which TopicDetailCase enqueues or, for uploads,
 * executes. Paths are relative to the base URL of the service that MApi.getServiceV2 builds. Reads
 * are GET requests with query parameters, and every write is a POST.
 */
package com.mx.elnedex.legacy.model;

import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourRequestBody;
import com.mx.elnedex.legacy.model.bean.CollectTopicRequestBody;
import com.mx.elnedex.legacy.model.bean.GroupCircleResponse;
import com.mx.elnedex.legacy.model.bean.GroupTopicSimpleDeleteBean;
import com.mx.elnedex.legacy.model.bean.TopicReplyDataBean;
import com.mx.elnedex.legacy.model.bean.TopicUpDateRequestBody;
import com.mx.elnedex.legacy.model.bean1.ReplyTopicResponse;
import com.mx.elnedex.legacy.model.bean1.SecondReplyResponse;
import com.mx.elnedex.legacy.model.bean2.TopicDetailEntity;
import com.mx.elnedex.legacy.model.bean2.TopicReplyRequestBody;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplyRequestBody;
import com.mx.network.MBean;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 话题详情页用到的 v2 接口
 */
public interface TopicDetailService {

    @GET("topic/get_topic_detail_v2")
    Call<TopicDetailEntity> getTopicDetail(@Query("topicId") String topicId);

    @GET("topic/get_topic_like_list")
    Call<FavourEntity> getFavourList(@Query("topicId") String topicId);

    /**
     * Paging uses pageNum and numPerPage, which TopicDetailCase fills from its page and pageSize.
     */
    @GET("topic/get_topic_reply_list")
    Call<TopicReplyDataBean> getReplyList(@Query("topicId") String topicId, @Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    @GET("topic/get_sub_reply_list")
    Call<GroupCircleResponse> getSubReplyList(@Query("replyId") String replyId, @Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    @POST("topic/create_topic_reply")
    Call<ReplyTopicResponse> sendReply(@Body TopicReplyRequestBody body);

    @POST("topic/create_sub_reply")
    Call<SecondReplyResponse> sendSubReply(@Body TopicSubReplyRequestBody body);

    /**
     * Delete calls send their id as a query parameter on a POST with no body.
     */
    @POST("topic/delete_topic_reply")
    Call<GroupTopicSimpleDeleteBean> deleteReply(@Query("replyId") String replyId);

    @POST("topic/delete_sub_reply")
    Call<GroupTopicSimpleDeleteBean> deleteSubReply(@Query("subReplyId") String subReplyId);

    @POST("topic/delete_topic")
    Call<GroupTopicSimpleDeleteBean> deleteTopic(@Query("topicId") String topicId);

    /**
     * The topic id goes in the query and the change goes in the request body.
     */
    @POST("topic/update_topic")
    Call<GroupTopicSimpleDeleteBean> updateTopic(@Query("topicId") String topicId, @Body TopicUpDateRequestBody body);

    @POST("topic/create_topic_like")
    Call<MBean> like(@Body FavourRequestBody body);

    /**
     * TopicDetailCase always sends 1 as type.
     */
    @POST("topic/cancel_topic_like")
    Call<MBean> cancelLike(@Query("type") int type, @Query("id") String id);

    @POST("topic/create_topic_collection")
    Call<MBean> collect(@Body CollectTopicRequestBody body);

    @POST("topic/cancel_topic_collection")
    Call<MBean> cancelCollect(@Query("groupId") String groupId, @Query("topicId") String topicId);

    /**
     * A multipart request with a single part, which TopicDetailCase.upload builds.
     */
    @Multipart
    @POST("topic/upload_picture")
    Call<UploadPictureResponse> uploadPicture(@Part MultipartBody.Part file);
}
