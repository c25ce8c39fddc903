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
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 话题详情页用到的 v2 接口
 */
public interface TopicDetailService {

    @GET("topic/topics/{topicId}")
    Call<TopicDetailEntity> getTopicDetail(@Path("topicId") String topicId);

    @GET("topic/topics/{topicId}/likes")
    Call<FavourEntity> getFavourList(@Path("topicId") String topicId);

    @GET("topic/topics/{topicId}/replys")
    Call<TopicReplyDataBean> getReplyList(@Path("topicId") String topicId, @Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    @GET("topic/replys/{replyId}/subReplys")
    Call<GroupCircleResponse> getSubReplyList(@Path("replyId") String replyId, @Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    @POST("topic/replys")
    Call<ReplyTopicResponse> sendReply(@Body TopicReplyRequestBody body);

    @POST("topic/subReplys")
    Call<SecondReplyResponse> sendSubReply(@Body TopicSubReplyRequestBody body);

    @DELETE("topic/replys/{replyId}")
    Call<GroupTopicSimpleDeleteBean> deleteReply(@Path("replyId") String replyId);

    @DELETE("topic/subReplys/{subReplyId}")
    Call<GroupTopicSimpleDeleteBean> deleteSubReply(@Path("subReplyId") String subReplyId);

    @DELETE("topic/topics/{topicId}")
    Call<GroupTopicSimpleDeleteBean> deleteTopic(@Path("topicId") String topicId);

    @PUT("topic/topics/{topicId}")
    Call<GroupTopicSimpleDeleteBean> updateTopic(@Path("topicId") String topicId, @Body TopicUpDateRequestBody body);

    @POST("topic/likes")
    Call<MBean> like(@Body FavourRequestBody body);

    @DELETE("topic/likes")
    Call<MBean> cancelLike(@Query("type") int type, @Query("id") String id);

    @POST("topic/collections")
    Call<MBean> collect(@Body CollectTopicRequestBody body);

    @DELETE("topic/collections")
    Call<MBean> cancelCollect(@Query("groupId") String groupId, @Query("topicId") String topicId);

    @Multipart
    @POST("topic/pictures")
    Call<MBean> uploadPicture(@Part MultipartBody.Part file);
}
