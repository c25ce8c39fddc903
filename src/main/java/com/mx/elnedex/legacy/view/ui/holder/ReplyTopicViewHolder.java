/*
 * Displays one chat message whose extra JSON describes a reply to a topic (extType "1") or to a
 * comment (extType "2"): avatar, name, time, the reply text, the replied-to content and the group
 * name. The expert badge comes from the Realm user cache; on a miss, loadUserInfo fetches the
 * profile, updates the badge and caches the user. The badge view's tag holds the bound userId so
 * that late responses can tell whether the row still shows that user. Clicking the name or avatar
 * opens the sender's home page, and the reply button asks the server whether replying is allowed
 * before broadcasting the message locally.
 */
package com.mx.elnedex.legacy.view.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.TopicReplyCheckResponse;
import cn.com.cyroza.meixin.api.service.UserService;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoResponse;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.db.User;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import io.realm.Realm;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用内聊天页面回复话题的ViewHolder
 */
public class ReplyTopicViewHolder extends GBaseViewHolder<XMessage> implements View.OnClickListener {
    private TextView mReplyUserName;
    private TextView mReplyTime;
    private TextView mReplyContent;
    private TextView mBeReplyContent;
    private TextView mFromGroup;
    private TextView mBeReplyHint;
    private TextView mBtnReply;
    private SimpleDraweeView mReplyUserIcon;
    /**
     * Its tag is set to the bound userId on every bind, and loadUserInfo compares against it
     * before changing visibility.
     */
    private ImageView imExpertIcon;


    public ReplyTopicViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(XMessage item) {
        // Every message gets type 0, so a single layout serves all rows.
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_reply_topic;
    }

    @Override
    public void initView(int type) {
        //回复人头像
        mReplyUserIcon = (SimpleDraweeView) findViewById(R.id.dv_user_icon);
        //回复人姓名
        mReplyUserName = (TextView) findViewById(R.id.tv_username);
        //回复时间
        mReplyTime = (TextView) findViewById(R.id.tv_reply_time);
        //回复内容
        mReplyContent = (TextView) findViewById(R.id.tv_reply_content);
        //被回复内容
        mBeReplyContent = (TextView) findViewById(R.id.tv_be_reply_content);
        //来自:
        mFromGroup = (TextView) findViewById(R.id.tv_from);
        //被回复的话题（回复的评论）：
        mBeReplyHint = (TextView) findViewById(R.id.tv_be_reply_hint);
        //回复button
        mBtnReply = (TextView) findViewById(R.id.tv_reply_button);
        imExpertIcon = (ImageView) findViewById(R.id.im_expert_icon);
    }

    @Override
    protected void bindData(XMessage currentT, int position) {
        // Every value is read with getString, which throws JSONException when a key is missing.
        // The catch at the end then skips all later setters, so those views keep whatever a
        // previously bound message left in them.
        JSONObject jsonObject = null;
        String json = currentT.getExtra().toString();
        try {
            jsonObject = new JSONObject(json);
            //用户头像

            if (jsonObject.getString("userIcon").isEmpty()) {
                GImageLoader.displayRes(context, mReplyUserIcon, R.drawable.comm_default_user_avatar);
            } else {
                GImageLoader.displayResizeUrl(context, mReplyUserIcon, jsonObject.getString("userIcon"), 260);
            }
            String userId = jsonObject.getString("userId");
            // Looks up the cached User in the default Realm by its string userId; null means the
            // user has never been cached here.
            User user = Realm.getDefaultInstance().where(User.class).equalTo("userId", String.valueOf(userId)).findFirst();
            // The tag is set before any async load starts, so a response that arrives after this
            // holder is rebound to another user can be ignored.
            imExpertIcon.setTag(userId);
            if (user!=null){
                if (user.isExpert()){
                    imExpertIcon.setVisibility(View.VISIBLE);
                }else {
                    imExpertIcon.setVisibility(View.GONE);
                }
            }else {
                // On a cache miss the expert badge is hidden. It only changes once loadUserInfo's
                // response arrives and carries expert info.
                imExpertIcon.setVisibility(View.GONE);
                // A non-numeric userId makes parseLong throw NumberFormatException, which the
                // JSONException handler does not catch.
                loadUserInfo(Long.parseLong(userId));
            }
            //回复时间
            mReplyTime.setText(new ChatDateFormat(context).getTimeString(new java.util.Date(currentT.getSendTime())));
            String dqtime = new ChatDateFormat(context).getTimeString(new java.util.Date(currentT.getSendTime()));
            //"extType":1 //reply类型，1-回复话题，2-回复评论
            if (jsonObject.getString("extType").equals("1")) {
                //回复人姓名
                mReplyUserName.setText(jsonObject.getString("userName"));
                //回复话题
                if (jsonObject.has("backMsg")) {
                    // org.json returns JSON null from getString as the text "null", so this
                    // comparison is what treats a null backMsg as empty.
                    if (!jsonObject.getString("backMsg").equals("null")) {
                        //"backMsg":"back reply content " //回复的内容
                        //表情文字转换
                        Spannable span = SmileUtils.getSmiledText(context, "" + jsonObject.getString("backMsg"));
                        mReplyContent.setText(span, TextView.BufferType.SPANNABLE);
                    } else {
                        //回复内容
                        mReplyContent.setText("");
                    }
                } else {
                    //回复内容
                    mReplyContent.setText("");
                }
                //"backTopicName":"back reply topicName " //被回复的话题名称
                //被回复话题内容
                mBeReplyHint.setText("回复的话题：");
                //被回复的话题（回复的评论）：
                mBeReplyContent.setText(jsonObject.getString("backTopicName"));
                //来自
                //"groupName":"back reply group " //所属圈子
                //来自：圈子名
                mFromGroup.setText("来自圈子：" + jsonObject.getString("groupName"));
                //"backType":1, // 类型：1-商品，2-店铺
                if (jsonObject.getString("backType").equals("1")){
                    // Markers are appended after the reply text, so "hi" with backType "1" and
                    // backPic "a,b" ends up as "hi[商品][图片][图片]".
                    mReplyContent.append("[商品]");
                }
                //"backType":1, // 类型：1-商品，2-店铺
                if (jsonObject.getString("backType").equals("2")){
                    mReplyContent.append("[店铺]");
                }
                if (!jsonObject.getString("backPic").isEmpty()&&!jsonObject.getString("backPic").equals("null")){
                    //"backPic":"pic1,pic2," // 图片数组，逗号分割(pic1/pic2/pic3,)
                    String[] backPic = jsonObject.getString("backPic").split( ",");
                    int backPicnumber = backPic.length;
                    for (int i=0;i<backPicnumber;i++){
                        mReplyContent.append("[图片]");
                    }
                }

            } else if (jsonObject.getString("extType").equals("2")) {
                //回复人姓名
                mReplyUserName.setText(jsonObject.getString("userName"));
                //回复评论
                if (jsonObject.has("backMsg") && !jsonObject.getString("backMsg").equals("null")) {
                    //表情文字转换
                    Spannable span = SmileUtils.getSmiledText(context, "" + jsonObject.getString("backMsg"));
                    mReplyContent.setText(span, TextView.BufferType.SPANNABLE);
                } else {
                    //回复内容
                    mReplyContent.setText("");
                }
                //被回复内容
                //"beReplyMsg":"back to reply content " ////被回复的内容
                //被回复的评论：
                //副文本
                mBeReplyHint.setText("回复的评论：");
                //被回复的内容
                mBeReplyContent.setText(jsonObject.getString("beReplyMsg"));
                //来自，所属圈子名
                //"groupName":"back reply group " //所属圈子
                mFromGroup.setText("来自圈子：" + jsonObject.getString("groupName"));

            }
            //设置监听
            mBtnReply.setOnClickListener(this);
            // Listeners are reattached on each bind. onClick reads the holder's current message
            // rather than capturing this one.
            mReplyUserName.setOnClickListener(this);
            mReplyUserIcon.setOnClickListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        JSONObject jsonObject = null;
        // The extra is parsed again at click time from the currently bound message, so the click
        // always acts on what the row now shows.
        String json = currentT.getExtra().toString();
        try {
            jsonObject = new JSONObject(json);
            switch (v.getId()){
                //点击评论人头像 跳转个人主页
                case R.id.tv_username:
                case R.id.dv_user_icon:
                    // The first two characters of userImId are dropped before parsing. For
                    // example, "b_123" opens the page of user 123, which matches the "b_" + id
                    // form that loadUserInfo stores.
                    UserHomePageActivity.intoPersonHomePage(context, Long.parseLong(jsonObject.getString("userImId").substring(2)));
                    break;
                //回复
                case R.id.tv_reply_button:
                    //验证话题是否可回复
                    int extType = 0;
                    // An empty extType is sent as 0. A non-numeric value throws
                    // NumberFormatException out of onClick.
                    if (!jsonObject.getString("extType").isEmpty()) {
                        extType = Integer.parseInt(jsonObject.getString("extType"));
                    }
                    // Sends the group, the current user's imId from AppShare (empty if unset), the
                    // topic id, the replied-to id and the type. The callback runs later, when the
                    // holder may already show a different message.
                    ServiceFactory.getInstance()
                            .createService(TopicService1.class)
                            .topicReplyCheck(jsonObject.getString("groupId"),
                                    AppShare.get("imId", ""),
                                    jsonObject.getString("backTopicId"),
                                    jsonObject.getString("backId"),
                                    extType)
                            .enqueue(new Callback<TopicReplyCheckResponse>() {
                                @Override
                                public void onResponse(Response<TopicReplyCheckResponse> response, Retrofit request) {
                                    // A missing body is ignored silently, with no toast.
                                    if (response.body() == null) {
                                        return;
                                    }
                                    if (response.body().getCode() == 0) {
                                        // Status 0 and status 3 both broadcast the message to open
                                        // the reply flow. Status 1 reports a deleted topic, 2
                                        // reports a deleted reply, and any other status shows the
                                        // server's message.
                                        if (response.body().getData().getStatus() == 0) {
                                            //跳转
                                            Intent intent = new Intent("cn.com.meixin.im.canBackTopicReplyFilter");
                                            //通过Bundle传值
                                            Bundle bundle = new Bundle();
                                            //把自定义对象传入Bundle
                                            bundle.putSerializable("currentT", (Serializable) currentT);
                                            //把Bundle传入Intent
                                            intent.putExtras(bundle);
                                            // LocalBroadcastManager delivers only to receivers
                                            // registered in this app's process.
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        } else if (response.body().getData().getStatus() == 1) {
                                            GCommonToast.show(context, context.getResources().getString(R.string.im_topic_delete));
                                        } else if (response.body().getData().getStatus() == 2) {
                                            GCommonToast.show(context, context.getResources().getString(R.string.im_reply_delete));
                                        } else if (response.body().getData().getStatus() == 3) {
                                            Intent intent = new Intent("cn.com.meixin.im.canBackTopicReplyFilter");
                                            //通过Bundle传值
                                            Bundle bundle = new Bundle();
                                            //把自定义对象传入Bundle
                                            bundle.putSerializable("currentT", (Serializable) currentT);
                                            //把Bundle传入Intent
                                            intent.putExtras(bundle);
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                        } else {
                                            GCommonToast.show(context, response.body().getMessage());
                                        }
                                    } else {
                                        GCommonToast.show(context, response.body().getMessage());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {

                                }
                            });
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches another user's profile, shows or hides the expert badge if the row still shows that
     * user, and caches the result so that later binds hit Realm instead of the network.
     */
    private void loadUserInfo(long otherUserId) {
        ServiceFactory.getInstance().createService(UserService.class).getOtherUserInfo(otherUserId)
                .enqueue(new ApiCallback<UserInfoResponse>() {
                    @Override
                    protected void onSuccess(Response<UserInfoResponse> resp, Retrofit args) {
                        // The call counts as failed unless HTTP succeeds and the message field is
                        // empty; a non-empty message means the server reported a problem.
                        if (!resp.isSuccess() || !TextUtils.isEmpty(resp.body().getMessage())) {
                            return;
                        }
                        UserInfoEntity userDetailInfo = resp.body().getData();
                        UserEntity userInfo = userDetailInfo.getUser();
                        if (userInfo != null && !TextUtils.isEmpty(String.valueOf(userInfo.getId()))) {
                            ExpertInfoEntity expertInfo = userDetailInfo.getExpertInfo();
                            User userEntity = new User();
                            userEntity.setUserId(String.valueOf(userInfo.getId()));
                            userEntity.setUserName(userInfo.getNickname());
                            // Cached users get the imId "b_" + id, the same prefix that onClick
                            // strips from userImId.
                            userEntity.setImId("b_" + userInfo.getId());
                            userEntity.setUserPic((userInfo.getFacePicUrl() == null) ? "" : userInfo.getFacePicUrl());
                            // Users without expert info are cached as non-experts.
                            userEntity.setIsExpert(expertInfo != null && expertInfo.isExpert());
                            // The badge changes only when expertInfo is present and the tag still
                            // equals the requested id. For example, if the holder was rebound from
                            // user 5 to user 9 while the request for 5 was in flight, the tag
                            // reads "9" and the badge is left alone.
                            if (expertInfo != null && String.valueOf(otherUserId).equals(String.valueOf(imExpertIcon.getTag()))) {
                                //用户是否是达人
                                if (expertInfo.isExpert()) {
                                    imExpertIcon.setVisibility(View.VISIBLE);
                                } else {
                                    imExpertIcon.setVisibility(View.GONE);
                                }
                            }
                            // copyToRealmOrUpdate inserts the user or overwrites an existing row
                            // with the same key, so repeated fetches for one user leave a single
                            // entry.
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(userEntity);
                            realm.commitTransaction();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg, Retrofit arg) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }
}
