/*
 * Binds one conversation row of a recent-contacts list. It picks the avatar, title, expert badge
 * and member count from the conversation's group type. Private chats (types 1, 3 and 5) resolve
 * the other party's id and take the name and picture from a built-in account table, a shop lookup
 * or the local Realm User table. Group chats (type 2) read the local Realm Group table instead.
 * When the local record is missing, loadUserInfo or loadGroupInfo fetches it over the network,
 * stores it in Realm for later binds and then fills the row, but only if the title view's tag
 * still holds the group id set at the start of bindData, because the holder's views are reused for
 * other rows.
 */
package com.cyroza.fxbim.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.UserInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.im.model.XConversation;
import com.mx.velrivex.legacy.model.bean.GroupDetailInfoBean;
import com.mx.velrivex.legacy.model.bean.GroupDetailResponse;
import com.mx.velrivex.model.CircleService;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.IMModule;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.ShopInfo;
import com.mx.im.history.model.db.User;
import com.mx.im.history.utils.IMUserHelper;
import com.mx.pelrivio.remark.RemarkManager;
import com.obdelin.imlibrary.IMSDKManager;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import io.realm.Realm;

/**
 * 最近联系
 */
public class LatelyContactViewHolder extends GBaseViewHolder<XConversation> {

    private ImageView ivExpertFlag;
    private SimpleDraweeView ivGroupIcon;
    private TextView tvGroupName,tvGroupMemberNum;
    /**
     * Other party's id, overwritten on every private-chat bind; the network callbacks receive the
     * id as a parameter instead of reading this field.
     */
    private long lChatterId;

    public LatelyContactViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(XConversation conversation) {
        // Every conversation uses the same row layout, so a single view type, 0, is reported.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_lately_contact_fragment;
    }

    @Override
    public void initView(int viewType) {
        // bindData dereferences these four views, so this lookup has to have run before any bind.
        ivExpertFlag = (ImageView) findViewById(R.id.iv_expert_flag);
        ivGroupIcon = (SimpleDraweeView) findViewById(R.id.img_avatar);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        tvGroupMemberNum = (TextView) findViewById(R.id.tv_member_num);
    }

    @Override
    protected void bindData(final XConversation xConversation, int position) {
        final String groupId = xConversation.getGroupId();
        // The tag marks which conversation the row currently shows; each asynchronous callback
        // below compares its own group id with it before touching the views.
        tvGroupName.setTag(groupId);

            // 私聊，显示用户名字, 本地查询应该获取用户的名字，名字为空的话，网络查询)
        if (xConversation.getGroupType() == 1
                || xConversation.getGroupType() == 3
                || xConversation.getGroupType() == 5) {
            // Derives the other party's id from the conversation's group id; the branches below
            // choose the display source from it.
            lChatterId = IMSDKManager.getInstance().getChatterId(xConversation.getGroupId());
            tvGroupMemberNum.setVisibility(View.GONE);
            ivExpertFlag.setVisibility(View.GONE);
            // A built-in account matched by either the chatter id or the sender id takes its icon
            // and name from IMUserHelper by the chatter id, with no database or network lookup.
            if (IMUserHelper.isMagicUser(lChatterId) || IMUserHelper.isMagicUser(xConversation.getSenderId())) {
                GImageLoader.displayRes(context, ivGroupIcon, IMUserHelper.getMagicUserIcon(lChatterId));
                String magicUserName = IMUserHelper.getMagicUserName(lChatterId);
                tvGroupName.setText(magicUserName);
            } else if (lChatterId == Long.parseLong("9999999997")) {
                // 店铺会话：显示店铺的 logo 和名称
                final long lShopId = IMSDKManager.getInstance().getShopId(groupId);
                // Shop info loads asynchronously and is applied only if the row still shows this
                // conversation, so a recycled row can briefly show the previous conversation's name
                // and logo until this callback lands; errors leave the old content in place.
                IMUseCase iUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
                iUseCase.loadShopInfo(lShopId, new SubscriberResult<ShopInfo>() {
                    @Override
                    public void onSuccess(ShopInfo response) {
                        // A null group id never matches, so the result is dropped in that case
                        // too.
                        if (groupId == null || !groupId.equals(tvGroupName.getTag())) {
                            return;
                        }
                        GImageLoader.displayResizeUrl(context, ivGroupIcon, response.getLogo(), 260);
                        tvGroupName.setText(response.getShopName());
                        ivExpertFlag.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });

            } else {
                // The query compares userId against a string, so the numeric chatter id is
                // converted first.
                final User user = Realm.getDefaultInstance().where(User.class)
                        .equalTo("userId", String.valueOf(lChatterId)).findFirst();
                if (user != null) {
                    GImageLoader.displayResizeUrl(context, ivGroupIcon, user.getUserPic(), 260);
                    String userName = user.getUserName();
                    // A non-empty remark replaces the stored name: stored name "u1" with remark ""
                    // shows "u1", with remark "r1" shows "r1".
                    String remarkAsync = RemarkManager.getInstance().getRemarkAsync(lChatterId);
                    userName = TextUtils.isEmpty(remarkAsync) ? userName : remarkAsync;
                    if (user.isExpert()) {
                        ivExpertFlag.setVisibility(View.VISIBLE);
                    } else {
                        ivExpertFlag.setVisibility(View.GONE);
                    }
                    tvGroupName.setText(userName);
                } else {
                    // With no local record the profile is fetched; until the response arrives, the
                    // row keeps whatever the reused view last showed.
                    loadUserInfo(lChatterId, groupId);
                }
            }
        } else if (xConversation.getGroupType() == 2) {
            // 群聊，显示群名称(本地有，显示本地，本地没有，网络查询)
            ivExpertFlag.setVisibility(View.GONE);
            // The member count is shown only for group rows; the private-chat branch hides it.
            tvGroupMemberNum.setVisibility(View.VISIBLE);
            Group group = Realm.getDefaultInstance().where(Group.class)
                    .equalTo("groupId", xConversation.getGroupId())
                    .findFirst();
            if (group != null) {
                String groupName = group.getGroupName();
                GImageLoader.displayResizeUrl(context, ivGroupIcon, group.getGroupIcon(), 260);
                // A group with 12 members reads "(12)" next to its name.
                tvGroupMemberNum.setText("(" + group.getMemberNum() + ")");
                tvGroupName.setText(groupName);

            } else {
                // Falls back to the server; the result is written to Realm so the next bind of
                // this conversation takes the local path.
                loadGroupInfo(xConversation.getGroupId());
            }
        } else if (xConversation.getGroupType() == 5) {
            tvGroupName.setText("\u667a\u80fd\u5ba2\u670d");
            GImageLoader.displayRes(context, ivGroupIcon, R.drawable.ic_msg_customer_service);
        }
    }

    /**
     * Fetches a user profile by id, saves it with copyToRealmOrUpdate so a record with the same
     * key is replaced rather than duplicated, and fills the row only while it still shows groupId.
     */
    private void loadUserInfo(final long chatId, final String groupId) {
        ServiceFactory.getInstance().getUpLoadPicService().fetchUserInfo(chatId)
                .enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Response<UserInfo> response, Retrofit requestInfo) {
                        // An empty body, missing data or an empty user id leaves both Realm and
                        // the row untouched.
                        if (response.body() != null && response.body().getData() != null) {
                            UserInfo.UserInfoData data = response.body().getData();
                            User user = new User();
                            if (data != null && !TextUtils.isEmpty(data.getUserId())) {
                                user.setUserId(data.getUserId());
                                user.setUserName(data.getNickName());
                                user.setImId(data.getImId());
                                user.setUserPic(data.getImagePath());
                                // The write runs inside a transaction, which Realm requires for
                                // any change to stored objects.
                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();
                                realm.copyToRealmOrUpdate(user);
                                realm.commitTransaction();
                                // Guards against the row having been rebound to another
                                // conversation while the request was in flight.
                                if (groupId != null && groupId.equals(tvGroupName.getTag())) {
                                    tvGroupName.setText(data.getNickName());
                                    GImageLoader.displayUrl(context, ivGroupIcon, data.getImagePath());
                                    if (user.isExpert()) {
                                        ivExpertFlag.setVisibility(View.VISIBLE);
                                    } else {
                                        ivExpertFlag.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Failures are only logged; the row keeps its current content.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 加载群聊资料
     *
     * @param groupId 群 id
     */
    private void loadGroupInfo(final String groupId) {
        // The current user's IM id is read from AppShare, defaulting to "", and sent along with
        // the group id.
        ServiceFactory.getInstance().createService(CircleService.class)
                .getGroupDetailInfo(groupId, AppShare.get("imId", ""))
                .enqueue(new Callback<GroupDetailResponse>() {
                    @Override
                    public void onResponse(Response<GroupDetailResponse> response, Retrofit requestInfo) {
                        // Only a response with code 0 and non-null data is used; anything else is
                        // ignored.
                        if (response.body() != null && response.body().getCode() == 0 && response.body().getData() != null) {
                            GroupDetailInfoBean data = response.body().getData();
                            Group group = new Group();
                            int isMember = data.getIsMember();
                            int states = data.getStates();
                            // Membership and state map to the stored type: isMember 0 with states
                            // 0 gives 1, isMember 0 with states 2 gives 3, and any other pair
                            // keeps 0.
                            int groupType = 0;
                            if (isMember == 0 && states == 0) {
                                groupType = 1;
                            } else if (isMember == 0 && states == 2) {
                                groupType = 3;
                            }
                            // The type is set only when the server returned a non-empty group id.
                            if (!TextUtils.isEmpty(data.getGroupId())) {
                                group.setType(groupType);
                            }
                            group.setMemberNum(data.getGroupNum());
                            group.setGroupDesc(data.getIntroduction());
                            group.setGroupIcon(data.getGroupIcon());
                            group.setGroupId(data.getGroupId());
                            group.setGroupName(data.getGroupName());
                            group.setGroupOwnerId(data.getAdminUserid());
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(group);
                            realm.commitTransaction();
                            // Same reuse guard as the user path; the Realm write above happens
                            // even when the row now shows another conversation.
                            if (groupId != null && groupId.equals(tvGroupName.getTag())) {
                                tvGroupName.setText(data.getGroupName());
                                GImageLoader.displayUrl(context, ivGroupIcon, data.getGroupIcon());
                                tvGroupMemberNum.setText("("+data.getGroupNum()+")");
                            }
                        }
                    }

                    // Failures leave both Realm and the row unchanged.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }

                });
    }
}
