package com.mx.pelrivio.friends;

import com.cyroza.fxbim.domain.entity.im_entity.UserInfoData;
import com.mx.network.MBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 好友 retrofit 接口
 */
public interface FriendsService {
    /**
     * 获取新朋友申请记录
     *
     * @param pageSize
     * @param pageNum
     * @return
     */
    @GET("/v2/ext/friendship/applications")
    Observable<NewFriendsBean> getNewFriends(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 获取好友列表
     *
     * @param pageSize
     * @param pageNum
     * @return
     */
    @GET("/v2/ext/friendship/friendships")
    Observable<FriendListBean> getFriendList(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 申请添加好友
     *
     * @param relatedUserId
     * @param bean
     * @return
     */
    @PUT("/v2/atomic/friendship/application")
    Observable<MBean> addFriend(@Query("relatedUserId") long relatedUserId, @Body AddFriendBean bean);

    /**
     * 同意新的朋友的申请
     *
     * @param relatedUserId
     * @param object
     * @return
     */
    @POST("/v2/atomic/friendship/applicationApproval")
    Observable<MBean> agreeFriendRequest(@Query("relatedUserId") long relatedUserId, @Body Object object);

    /**
     * 删除好友
     *
     * @param relatedUserId
     * @return
     */
    @DELETE("/v2/atomic/friendship/friendship")
    Observable<MBean> delFriend(@Query("relatedUserId") long relatedUserId);

    /**
     * 获取两用户间的关系状态
     *
     * @param relatedUserId
     * @return
     */
    @GET("/v2/atomic/friendship/friendship")
    Call<FriendshipBean> getFriendship(@Query("relatedUserId") long relatedUserId);

    /**
     * 获取基础用户信息接口，用于获取用户 ID 对应的头像、昵称
     *
     * @param relatedUserId
     * @param integrity
     * @return
     */
    @GET("/v2/user/user")
    Observable<UserInfoData> getBaseUserInfo(@Query("id") long relatedUserId, @Query("integrity") String integrity);
}
