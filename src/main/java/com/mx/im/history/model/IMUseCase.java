/*
 * Serves as the data layer for a chat screen. It pages message history out of the IM SDK and turns
 * it into view beans through Transformer. It builds outgoing messages of each kind with the msg
 * helpers and hands them to NewMessageNotifier. It loads users, shops and groups from Realm first,
 * and on a miss makes a Retrofit call whose result is written back to Realm. Results reach callers
 * through SubscriberResult callbacks. onOpen must run before the user-loading methods, and the
 * static sellerParams goes along with most sends.
 */
package com.mx.im.history.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.api.response.GroupNickName;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.share.Order;
import cn.com.cyroza.meixin.bean.share.Product;
import cn.com.cyroza.meixin.bean.share.Shop;
import cn.com.cyroza.meixin.bean.share.Topic;
import cn.com.cyroza.meixin.bean.share.VisitCard;
import cn.com.cyroza.meixin.bean.shopping.ShopDetailBean;
import cn.com.cyroza.meixin.bean.shopping.ShopDetailInfo;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoResponse;
import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.model.XMessage;
import com.mx.velrivex.model.CircleService;
import com.mx.engine.event.EventProxy;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.model.UseCase;
import com.mx.im.history.helper.AttachMsgHelper;
import com.mx.im.history.helper.EmotionMsgHelper;
import com.mx.im.history.helper.LocationMsgHelper;
import com.mx.im.history.helper.OneSelfMsgHelper;
import com.mx.im.history.helper.OrderMsgHelper;
import com.mx.im.history.helper.ProductMsgHelper;
import com.mx.im.history.helper.ShopMsgHelper;
import com.mx.im.history.helper.TextMsgHelper;
import com.mx.im.history.helper.TopicMsgHelper;
import com.mx.im.history.helper.VideoMsgHelper;
import com.mx.im.history.helper.VisitCardMsgHelper;
import com.mx.im.history.helper.VoiceMsgHelper;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.model.bean.AltUser;
import com.mx.im.history.model.bean.GroupInfoBean;
import com.mx.im.history.model.db.Conversation;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.GroupMember;
import com.mx.im.history.model.db.ShopInfo;
import com.mx.im.history.model.db.User;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.ProductInfoViewBean;
import com.mx.im.history.model.viewbean.StringViewBean;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.im.history.viewmodel.viewbean.TopicReplyItemViewBean;
import com.mx.elnedex.legacy.model.TopicService1;
import com.obdelin.imlibrary.IMSDKManager;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import com.facebook.imagepipeline.image.CloseableImage;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;

import com.facebook.common.executors.UiThreadImmediateExecutorService;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IMUseCase extends UseCase {

    /**
     * Page size for the page-based history queries: each page asks the SDK for 20 messages.
     */
    private final int PAGESIZE = 20;

    /**
     * Static, so one value is shared by every IMUseCase instance, and a set on any instance
     * changes what all later sends pass on. It stays until replaced and is null if never set.
     */
    private static Object sellerParams;

    public Object getSellerParams(){
        return sellerParams;
    }

    /**
     * Writes through the class name, so it replaces the value for all instances, not only this
     * one.
     */
    public void setSellerParams(Object sellerParams){
        IMUseCase.sellerParams = sellerParams;
    }


    /**
     * Holds the user-info calls started by loadUser and loadUserWithNickName so onClose can cancel
     * them. It is null until onOpen runs, so those two methods must not be called before it.
     */
    List<Call<?>> callBuffer;

    @Override
    protected void onOpen() {
        // A fresh list is created on each open.
        callBuffer = new LinkedList<>();
    }

    @Override
    protected void onClose() {
        // Cancels each recorded call and skips null entries. A null list, when onOpen never ran,
        // is skipped as well. Calls started by the other methods here are not recorded, so they
        // are not cancelled.
        if (callBuffer != null) {
            for (Call<?> apiCall : callBuffer) {
                if (apiCall != null) {
                    apiCall.cancel();
                }
            }
        }
    }

    /**
     * Loads one page of a group's history and converts it to topic-reply items. An SDK failure and
     * a page that converts to nothing both reach the caller as onFailure(null), so the caller
     * cannot tell an empty page from an error.
     */
    public void loadMessages(String groupId, final int pageIndex, final SubscriberResult<List<TopicReplyItemViewBean>> callBack) {
        IMSDKManager.getInstance().getMessageListByGroupId(groupId, pageIndex, PAGESIZE, new ILoadMessageCallBack() {
             @Override
             public void onSuccess(List<XMessage> messages, boolean hasMore) {
                 Transformer transformer = Transformer.getInstance();
                 List<TopicReplyItemViewBean> list = transformer.transformTopicReplyList(messages);
                 if (list == null || list.size() == 0) {
                     callBack.onFailure(null);
                     return;
                 } else {
                     callBack.onSuccess(list);
                 }
                 // The SDK's list is cleared only after a non-empty result was delivered; the
                 // early return above skips this.
                 messages.clear();
            }
            @Override
            public void onFail(int errCode, String errMessage) {
                callBack.onFailure(null);
            }
        });
    }

    /**
     * Delegates a single message, together with firstDisplayTime, to the Transformer singleton and
     * returns whatever it produces.
     */
    public BaseViewBean transformMessage(long firstDisplayTime, XMessage xMessage) {
        Transformer transformer = Transformer.getInstance();
        return transformer.transformWithLastMessageRemoveDuplicates(firstDisplayTime, xMessage);
    }

    /**
     * Runs the same conversion as the paged loaders below, for a list the caller already holds.
     */
    public List<BaseViewBean> transformList(long firstDisplayTime, List<XMessage> messages) {
        Transformer transformer = Transformer.getInstance();
        return transformer.transformList(firstDisplayTime,messages);
    }

    /**
     * Page-based history load that produces BaseViewBeans; page and PAGESIZE are passed to the SDK
     * as given.
     */
    public void loadMessages(final long firstDisplayTime, String groupId, final int page, final SubscriberResult<List<BaseViewBean>> callBack) {
        IMSDKManager.getInstance().getMessageListByGroupId(groupId, page, PAGESIZE, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messages, boolean hasMore) {
                List<XMessage> list = null;
                // The SDK's list is copied into a new ArrayList before transforming, so the
                // Transformer works on its own list. A null list stays null and is passed on as
                // null.
                if(messages != null){
                    list = new ArrayList<>(messages);
                }
                List<BaseViewBean> viewBeans = Transformer.getInstance().transformList(firstDisplayTime,list);
                // An empty conversion is reported as onFailure(null), the same as an SDK error.
                if (viewBeans == null || viewBeans.size() == 0) {
                    callBack.onFailure(null);
                    return;
                } else {
                    callBack.onSuccess(viewBeans);
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                callBack.onFailure(null);
            }
        });

    }

    /**
     * Loads the history slice keyed by messageId and offset instead of a page number.
     */
    public void loadPreciseMessages(final long firstDisplayTime, String groupId, final int messageId, int offset, final SubscriberResult<List<BaseViewBean>> callBack) {
        // clearChatData runs before the query is issued, so whatever it clears is gone even if the
        // query then fails.
        IMSDKManager.getInstance().clearChatData();
        IMSDKManager.getInstance().getMessageListByGroupId(groupId, messageId, offset, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messages, boolean hasMore) {
                List<XMessage> list = null;
                if(messages != null){
                    list = new ArrayList<>(messages);
                }
                // Same copy-then-transform step as the paged loader, with the same empty-result
                // rule.
                List<BaseViewBean> viewBeans = Transformer.getInstance().transformList(firstDisplayTime,list);
                if (viewBeans == null || viewBeans.size() == 0) {
                    callBack.onFailure(null);
                    return;
                } else {

                    callBack.onSuccess(viewBeans);
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                callBack.onFailure(null);
            }
        });
    }


    public void sendVisitCard(String groupId, int chatType, VisitCard mVisitCard,
                              ChatActivity.VisitCardType visitCardType) {
        // A null card sends nothing. Otherwise the message is built from the card's id, name, icon
        // and introduction and sent with code 0.
        if (mVisitCard != null) {
            XMessage xMessage = VisitCardMsgHelper.createVisitCardMsg(visitCardType, groupId,
                    mVisitCard.getId(), mVisitCard.getName(), mVisitCard.getIcon(), mVisitCard.getIntroduction(), chatType);
            NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
        }
    }

    public void sendLocationMsg(String groupId, int chatType, String path, String latitude,
                                String longitude, String address) {
        // Location messages carry the path, the coordinates as strings and the address, and are
        // sent with code 1.
        XMessage xMessage = LocationMsgHelper.createLocationMsg(groupId, chatType, path, latitude, longitude, address);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 1, sellerParams);

    }

    public void sendCollectionMsg(String groupId, int chatType, Object obj) {
        XMessage xMessage = null;
        // The builder is chosen by runtime type: Product, Shop or Topic. Any other type, including
        // null, leaves xMessage null, so nothing is sent.
        if (obj instanceof Product) {
            xMessage = ProductMsgHelper.createProductMsg(groupId, chatType, (Product) obj);
        } else if (obj instanceof Shop) {
            xMessage = ShopMsgHelper.createShopMsg(groupId, chatType, (Shop) obj);
        } else if (obj instanceof Topic) {
            xMessage = TopicMsgHelper.createTopicMsg(groupId, chatType, (Topic) obj);
        }
        if (xMessage != null) {
            NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
        }
    }

    public void sendVideoByUrl(String groupId, int chatType, Uri uri, int duration, String size, String picPath, String filePath) {
        String filePath1 ;
        String[] filePathColumn = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        ContentResolver contentResolver = AppGlobal.getInstance().getApplication().getContentResolver();
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        // When the resolver returns a row, the DATA column of the first row is read into a local.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            filePath1 = cursor.getString(columnIndex);
        }
        // The cursor is closed whether or not it held a row; a null cursor from the resolver is
        // skipped.
        if (cursor != null) {
            cursor.close();
        }
        // The message is built from the picPath, size, filePath and duration arguments and sent
        // with code 4.
        XMessage xMessage = VideoMsgHelper.createVideoMsg(groupId, chatType, picPath, size, filePath, duration);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 4, sellerParams);
    }

    public void sendPicMsg(String groupId, int chatType, List<String> picList, boolean ishd) {
        // Sends nothing when ListUtils reports the list empty. Otherwise the whole list goes to
        // NewMessageNotifier in one call, together with the ishd flag.
        if (!ListUtils.isEmpty(picList)) {
            NewMessageNotifier.getInstance().sendMorePicturesMsg(groupId, picList, ishd, chatType, sellerParams);
        }
    }

    public void sendFileMsgs(String groupId, int chatType, List<String> files) {
        // Uses the same guard as sendPicMsg; all files are handed over in a single call.
        if (!ListUtils.isEmpty(files)) {
            NewMessageNotifier.getInstance().sendMoreFileMsg(groupId, files, chatType, sellerParams);
        }
    }

    public void sendTextMsg(String groupId, String content, int chattype, List<AltUser> altUsers) {
        // TextUtils.isEmpty is true for null and for an empty string, so neither sends anything.
        if (!TextUtils.isEmpty(content)) {
            XMessage xMessage = TextMsgHelper.createTextMsg(content, groupId, chattype);
            // Mentions are attached only when the chat type is 2 and the list has entries. Each id
            // is followed by a comma, so users 7 and 9 give "7,9," with a trailing comma.
            if(chattype == 2 && altUsers != null && altUsers.size() > 0){
                String result = "";
                for(AltUser altUser : altUsers){
                    result += (altUser.getUserId() + ",");
                }
                xMessage.setAltUidStr(result);
            }
            NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
        }
    }

    public void sendProductMsg(String groupId, int chatType, Product product) {
        // Sends a product directly with code 0, without the type dispatch used in
        // sendCollectionMsg.
        XMessage xMessage = ProductMsgHelper.createProductMsg(groupId, chatType, product);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
    }

    public void sendEmotionMsg(String groupId, int chatType, String url) {
        // An emotion message carries only the image url and is sent with code 0.
        XMessage xMessage = EmotionMsgHelper.createEmotionMsg(groupId, chatType, url);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
    }

    public void sendOrderMsg(String imGroupId, int chatType, Order order) {
        // An order message is built from imGroupId and the order, and sent with code 0.
        XMessage xMessage = OrderMsgHelper.createOrderMsg(imGroupId, chatType, order);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
    }

    public void sendVoice(String groupId, int chatType, String path, String text, int time) {
        // The voice message is built from the path and time and sent with code 2.
        XMessage xMessage = VoiceMsgHelper.createVoiceMsg(groupId, chatType, path, time);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 2, sellerParams);
    }

    public void sendAttach(String groupId, int chatType, List<String> attaches) {
        // Sends one message per attachment in list order. Each goes with code 1 through the
        // two-argument sendMsg, which takes no sellerParams.
        for (String attach : attaches) {
            XMessage message = AttachMsgHelper.createAttachMsg(groupId, chatType, attach);
            NewMessageNotifier.getInstance().sendMsg(message, 1);
        }
    }

    /**
     * 加载其他用户信息
     */
    public void loadUser(long userId, final SubscriberResult<User> callBack) {
        // Looks in Realm first, matching the stored string id, so userId 1001 is searched as
        // "1001". A hit is returned at once through onSuccess and no request is made.
        Realm realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).equalTo("userId", String.valueOf(userId)).findFirst();
        if (user == null) {
            try {
                Call<UserInfoResponse> userInfoData = ServiceFactory.getInstance().createService(UserService.class).getOtherUserInfo(userId);
                // The call is recorded in callBuffer before it is enqueued, so onClose can cancel
                // it while it is pending.
                callBuffer.add(userInfoData);
                userInfoData.enqueue(new ApiCallback<UserInfoResponse>() {
                    @Override
                    protected void onSuccess(Response<UserInfoResponse> response, Retrofit requestInfo) {
                        // A response counts as good only when it succeeds and carries an empty
                        // message. Otherwise, and when the entity has no user, the callback gets
                        // onFailure(null).
                        if(response.isSuccess() && TextUtils.isEmpty(response.body().getMessage())) {
                            UserInfoEntity userInfo = response.body().getData();
                            if (userInfo.getUser() != null) {
                                // saveUser writes the user to Realm and returns the object it
                                // built, and that object is what the caller receives.
                                User user = IMUseCase.this.saveUser(userInfo);
                                callBack.onSuccess(user);
                            } else {
                                callBack.onFailure(null);
                            }
                        } else {
                            callBack.onFailure(null);
                        }
                    }
                    @Override
                    protected void onError(int code, String message, Retrofit requestInfo) {
                        // Server error codes are forwarded as they are. Transport failures go to
                        // onFailure with their Throwable.
                        callBack.onError(code, message);
                    }
                    @Override
                    public void onFailure(Throwable t) {
                        callBack.onFailure(t);
                    }
                });
            } catch (NumberFormatException e) {

            }
        } else {
            callBack.onSuccess(user);
        }
    }

    /**
     * 加载群内用户信息，并带上其群昵称
     */
    public void loadUserWithNickName(final String groupId, final long userId, final SubscriberResult<User> callBack) {
        // The group's members are read from its Conversation row. With no conversation the list
        // stays null, and the nickname falls back to an empty string.
        Realm realm2 = Realm.getDefaultInstance();
        Conversation conversation = realm2.where(Conversation.class).equalTo("groupId", groupId).findFirst();
        RealmList<GroupMember> groupMembers = null;
        if(conversation != null) {
            groupMembers = conversation.getGroupMembers();
        }
        Realm realm = Realm.getDefaultInstance();
        // The User lookup is the same cache-first step as in loadUser.
        final User user = realm.where(User.class).equalTo("userId", String.valueOf(userId)).findFirst();
        if (user == null) {
            try {
                Call<UserInfoResponse> userInfoData = ServiceFactory.getInstance().createService(UserService.class).getOtherUserInfo(userId);
                callBuffer.add(userInfoData);
                // Copied to a final local so the anonymous callback can capture it.
                final RealmList<GroupMember> finalGroupMembers = groupMembers;
                userInfoData.enqueue(new ApiCallback<UserInfoResponse>() {
                    @Override
                    protected void onSuccess(Response<UserInfoResponse> response, Retrofit requestInfo) {
                        if(response.isSuccess() && TextUtils.isEmpty(response.body().getMessage())) {
                            UserInfoEntity userInfo = response.body().getData();
                            if (userInfo.getUser() != null) {
                                User user = IMUseCase.this.saveUser(userInfo);
                                // The nickname is set on a new User built from the saved one, so
                                // the object saveUser returned is left as it was.
                                User finalUser = new User(user);
                                GroupMember groupMember2 = null;
                                if(finalGroupMembers != null) {
                                    // Members are matched by the numeric userId, while the User
                                    // table is matched by its string form.
                                    groupMember2 = finalGroupMembers.where().equalTo("userId", userId).findFirst();
                                }
                                if(groupMember2 != null) {
                                    finalUser.setNickName(groupMember2.getNickName());
                                }else {
                                    // A user with no member row in this group gets an empty
                                    // nickname rather than keeping an earlier value.
                                    finalUser.setNickName("");
                                }
                                callBack.onSuccess(finalUser);
                            }
                        }
                    }
                    @Override
                    protected void onError(int code, String message, Retrofit requestInfo) {
                        callBack.onError(code, message);
                    }
                    @Override
                    public void onFailure(Throwable t) {
                        callBack.onFailure(t);
                    }
                });
            } catch (NumberFormatException e) {
            }
        } else {
            // Cache hit: resolves the nickname the same way as the network path, synchronously,
            // before returning.
            User  finalUser = new User(user);
            GroupMember groupMember = null;
            if(groupMembers!= null) {
                groupMember = groupMembers.where().equalTo("userId", userId).findFirst();
            }
            if(groupMember != null) {
                finalUser.setNickName(groupMember.getNickName());
            }else {
                finalUser.setNickName("");
            }
            callBack.onSuccess(finalUser);
        }
    }

    public void refreshUserNickName(final String groupId, final long userId, final SubscriberResult<String> callBack) {
        // Asks the server for the user's group nickname on every call, with no cache check. Only a
        // non-empty nickname is passed to the caller and stored.
        Call<GroupNickName> call = ServiceFactory.getInstance().createService(IMService.class).getGroupNickName(groupId, userId );
        call.enqueue(new ApiCallback<GroupNickName>() {
            @Override
            protected void onSuccess(Response<GroupNickName> response, Retrofit requestInfo) {
                if (response.body().data != null && !TextUtils.isEmpty(response.body().data.groupNickname)) {
                    // The caller gets the nickname before the Realm writes below run.
                    callBack.onSuccess(response.body().data.groupNickname);
                    // A standalone GroupMember is stored first. updateUserNickName then writes
                    // the nickname into this group's conversation; realm0 is closed only after
                    // both writes.
                    GroupMember groupMember = new GroupMember();
                    groupMember.setUserId(userId);
                    groupMember.setNickName(response.body().data.groupNickname);
                    Realm realm0 = Realm.getDefaultInstance();
                    realm0.beginTransaction();
                    realm0.copyToRealm(groupMember); // a GroupMember has no primary key to update by
                    realm0.commitTransaction();
                    updateUserNickName(groupId,userId,response.body().data.groupNickname);
                    realm0.close();
                }
            }
            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Stores a group nickname under the group's Conversation. There are three cases: the
     * conversation has the member, the conversation exists without it, or no conversation exists
     * yet.
     */
    public void updateUserNickName(String groupId,long userId,final String nickName) {
        Realm realm1 = Realm.getDefaultInstance();
        Conversation conversation = realm1.where(Conversation.class).equalTo("groupId", groupId).findFirst();
        if (conversation != null) {
            // Matched by numeric userId, and only among this conversation's members.
            GroupMember groupMember = conversation.getGroupMembers().where().equalTo("userId",userId).findFirst();
            if( groupMember != null ){
                realm1.beginTransaction();
                // The found member is already managed, so its nickname is set inside the
                // transaction.
                groupMember.setNickName(nickName);
                realm1.copyToRealm(groupMember);
                realm1.commitTransaction();
            }else {
                // No member row in this conversation: a GroupMember is created and stored on its
                // own with copyToRealm.
                groupMember = new GroupMember();
                groupMember.setNickName(nickName);
                groupMember.setUserId(userId);
                realm1.beginTransaction();
                realm1.copyToRealm(groupMember);
                realm1.commitTransaction();
            }
        }else {
            // No conversation yet: one is created holding only this member, with groupId set, and
            // written with copyToRealmOrUpdate inside executeTransaction.
            final RealmList<GroupMember> groupMembers = new RealmList<>();
            GroupMember groupmember = new GroupMember();
            groupmember.setNickName(nickName);
            groupmember.setUserId(userId);
            groupMembers.add(groupmember);
            final Conversation conversation2 = new Conversation();
            conversation2.setGroupId(groupId);
            conversation2.setGroupMembers(groupMembers);
            realm1.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(conversation2);
                }
            }, new Realm.Transaction.Callback());
        }
    }

    public User saveUser(UserInfoEntity data) {
        // Maps the server entity to a User and upserts it. A null data returns null without
        // writing.
        if (data == null) return null;
        UserEntity userEntity = data.getUser();
        UserInfoEntity.AttentionStatusBean attentionStatus = data.getAttentionStatus();
        ExpertInfoEntity expertInfo = data.getExpertInfo();
        User user = new User();
        // With user id 1001, userId becomes "1001" and imId becomes "b_1001".
        user.setUserId(String.valueOf(userEntity.getId()));
        user.setUserName(userEntity.getNickname());
        user.setImId("b_" + userEntity.getId());
        // A null avatar url is stored as an empty string. Missing attention or expert info counts
        // as false on the next two lines.
        user.setUserPic(userEntity.getFacePicUrl() == null ? "" : userEntity.getFacePicUrl());
        user.setIsFriend(attentionStatus!=null && attentionStatus.isIsAttention());
        user.setIsExpert(expertInfo!=null && expertInfo.isExpert());
        if(user.getUserId() !=null){
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(user);
            realm.commitTransaction();
        }
        // The returned User is the object built here, not the copy Realm holds.
        return user;
    }

    /**
     * 加载店铺信息
     */
    public void loadShopInfo(final long shopId, final SubscriberResult<ShopInfo> callBack) {
        // Returns the stored ShopInfo for shopId when one exists, with no request. Otherwise it
        // fetches the shop detail, stores name, logo and id, and returns the new object.
        Realm realm = Realm.getDefaultInstance();
        ShopInfo shopInfo = realm.where(ShopInfo.class).equalTo("shopId", shopId).findFirst();
        if (shopInfo != null) {
            callBack.onSuccess(shopInfo);
        } else {
            Call<ShopDetailBean> call = ServiceFactory.getInstance().createService(ShoppingService.class).getShopDetailInfo(shopId);
            call.enqueue(new Callback<ShopDetailBean>() {

                @Override
                public void onResponse(Response<ShopDetailBean> response,
                                       Retrofit requestInfo) {
                    ShopDetailBean shopData = response.body();
                    // A null body or an unsuccessful result reaches the caller as onFailure(null).
                    if (shopData != null && shopData.isSuccess()) {
                        ShopDetailInfo bean = shopData.getData();
                        ShopInfo shopInfo = new ShopInfo();
                        shopInfo.setShopName(bean.getVshopName());
                        shopInfo.setLogo(bean.getVshopTx());
                        // The id comes from the argument, not the response, so the stored row
                        // carries the id the caller asked for.
                        shopInfo.setShopId(shopId);
                        // The write finishes before the caller is told, so the next loadShopInfo
                        // for this id finds the shop in Realm.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(shopInfo);
                        realm.commitTransaction();
                        callBack.onSuccess(shopInfo);
                    } else {
                        callBack.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    callBack.onFailure(t);
                }
            });
        }
    }

    public void refreshShopInfo(final long shopId, final SubscriberResult<ShopInfo> callBack) {
        // Always fetches, skipping the Realm check in loadShopInfo, then stores and returns the
        // shop the same way.
        Call<ShopDetailBean> call = ServiceFactory.getInstance().createService(ShoppingService.class).getShopDetailInfo(shopId);
        call.enqueue(new Callback<ShopDetailBean>() {
            @Override
            public void onResponse(Response<ShopDetailBean> response, Retrofit requestInfo) {
                ShopDetailBean shopData = response.body();
                if (shopData != null && shopData.isSuccess()) {
                    ShopDetailInfo bean = shopData.getData();
                    ShopInfo shopInfo = new ShopInfo();
                    shopInfo.setShopName(bean.getVshopName());
                    shopInfo.setLogo(bean.getVshopTx());
                    shopInfo.setShopId(shopId);
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(shopInfo);
                    realm.commitTransaction();
                    callBack.onSuccess(shopInfo);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callBack.onFailure(t);
            }
        });
    }

    /**
     * 加载群组
     */
    public void loadGroupInfo(String imGroupId, final SubscriberResult<Group> callBack) {
        Realm realm = Realm.getDefaultInstance();
        Group group = realm.where(Group.class).equalTo("groupId", imGroupId).findFirst();
        // A stored group counts as usable only when both its name and its member count are set; a
        // row missing either is fetched again.
        if (group != null && group.getGroupName() != null && group.getMemberNum() != null) {
            callBack.onSuccess(group);
        } else {
            Call<GroupInfoBean> detailInfo = ServiceFactory.getInstance().createService(CircleService.class).getGroupDetailInfoUnCheckV2(imGroupId);
            detailInfo.enqueue(new ApiCallback<GroupInfoBean>() {
                @Override
                public void onFailure(Throwable t) {
                    callBack.onFailure(t);
                }
                @Override
                protected void onSuccess(Response<GroupInfoBean> response, Retrofit requestInfo) {
                    if (response.isSuccess()) {
                        // type starts at 3. It becomes 1 only when the creator id, turned into a
                        // string, equals the current user's id: creator 42 and user "42" give 1,
                        // and any other user gives 3.
                        int type = 3;
                        GroupInfoBean data = response.body();
                        if(data!=null){
                            GroupInfoBean.GroupInfo groupInfo = data.data;
                            if(groupInfo != null){
                                String createerId = groupInfo.createrId + "";
                                if (GomeUser.user().getUserId().equals(createerId)) {
                                    type = 1;
                                } else {
                                    type = 3;
                                }
                                //Type类型： 1：我创建的群 3：加入的群
                                Group group = IMUseCase.this.saveGroup(groupInfo,type);
                                callBack.onSuccess(group);
                            }
                        }
                    }
                }
                @Override
                protected void onError(int code, String message, Retrofit requestInfo) {
                    callBack.onError(code, message);
                }
            });
        }
    }

    public Group saveGroup(GroupInfoBean.GroupInfo data, int type) {
        // A null data returns null without writing.
        if (data == null) return null;
        Group group = new Group();
        // Numbers are stored as strings, so 12 members gives "12" and creator 42 gives "42". A
        // null id becomes an empty string.
        group.setMemberNum(data.memberQuantity + "");
        group.setType(type);
        group.setGroupDesc(data.introduction);
        group.setGroupIcon(data.icon);
        group.setGroupId(data.id == null ? "" : data.id);
        group.setGroupName(data.name);
        group.setGroupOwnerId(data.createrId + "");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(group);
        realm.commitTransaction();
        return group;
    }

    /**
     * 更新群人数
     */
    public void changeGroupMemberNum(String imGroupId, int flag,int num) {
        // Adjusts the stored member count: flag 0 adds num, and any other flag subtracts it. With
        // "12" stored and num 3, flag 0 gives "15" and flag 1 gives "9".
        Realm realm = Realm.getDefaultInstance();
        Group group = realm.where(Group.class).equalTo("groupId", imGroupId).findFirst();
        if (group != null) {
            String memberNumStr = group.getMemberNum();
            // A missing group or an empty count leaves Realm untouched. A non-empty count must
            // parse as an int, since Integer.parseInt throws otherwise.
            if (!TextUtils.isEmpty(memberNumStr)) {
                realm.beginTransaction();
                int memberNum = 0;
                if (flag == 0) {
                    memberNum = Integer.parseInt(memberNumStr) + num;
                } else {
                    memberNum = Integer.parseInt(memberNumStr) - num;
                }
                group.setMemberNum(String.valueOf(memberNum));
                realm.copyToRealmOrUpdate(group);
                realm.commitTransaction();
            }
        }
    }

    public ProductInfoViewBean getProductInfoViewBean(String groupId, int chatType, Product product) {
        // Only delegates to OneSelfMsgHelper; nothing is sent.
        return OneSelfMsgHelper.createProductInfoViewBean(groupId, chatType, product);
    }

    public StringViewBean getStringViewBean(String groupId, int chatType, CharSequence seq) {
        // Only delegates to OneSelfMsgHelper; nothing is sent.
        return OneSelfMsgHelper.createStringViewBean(groupId, chatType, seq);
    }

    public void reSendMsg(XMessage xMessage) {
        // Maps the message type to the sendMsg code: 1 to 0, 2 to 2, 3 and 6 to 1, 4 to 4, and 5
        // to 3. Any other type is not resent. Resends use the overload without sellerParams.
        switch(xMessage.getMsgType()){

            case 1:
                NewMessageNotifier.getInstance().sendMsg(xMessage, 0);
                break;
            case 2:
                NewMessageNotifier.getInstance().sendMsg(xMessage, 2);
                break;
            case 3:
                NewMessageNotifier.getInstance().sendMsg(xMessage, 1);
                break;
            case 4:
                NewMessageNotifier.getInstance().sendMsg(xMessage, 4);
                break;
            case 5:
                NewMessageNotifier.getInstance().sendMsg(xMessage, 3);
                break;
            case 6:
                NewMessageNotifier.getInstance().sendMsg(xMessage, 1);
                break;
            default:
                break;
        }
    }

    public void getMovie(String imgUrl, final SubscriberResult<Movie> result) {
        // Decoding all frames is requested, and progressive rendering is off, so the bitmap
        // callback fires once the full image is available.
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder().setDecodeAllFrames(true).build();
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(imgUrl)).setProgressiveRenderingEnabled(false).setImageDecodeOptions(imageDecodeOptions).build();
        // The decoded fetch also fills the main disk cache, which the subscriber below reads the
        // encoded bytes from.
        DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(imageRequest, getContext());
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The encoded cache key of the same request locates the downloaded file. The
                    // decoded bitmap only signals that the fetch completed.
                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
                    BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
                    if (resource != null) {
                        // The cast expects the main disk cache to return a file-backed resource.
                        // The file's encoded bytes are then decoded as an android.graphics.Movie.
                        File file = ((FileBinaryResource) resource).getFile();
                        if (file != null) {
                            Movie movie = Movie.decodeFile(file.getAbsolutePath());
                            result.onSuccess(movie);
                        }
                    }
                } else {
                    // A null bitmap and a failed fetch both report success with a null Movie, so
                    // callers must check for null rather than wait for onFailure.
                    result.onSuccess(null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                result.onSuccess(null);
            }
        };
        // Subscribers run on UiThreadImmediateExecutorService, so the result callbacks arrive on
        // the UI thread.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    public void postIMEvent(Object event) {
        // Posts the event on EventProxy's default bus.
        EventProxy.getDefault().post(event);
    }

    public void topicReplyAble(String userId, String topicId, int isAble,
                               final SubscriberResult<Response> callBack) {
        // Sends the reply-enabled flag for the topic. The raw Retrofit Response goes to the
        // caller, which reads the body itself; error codes and failures are forwarded.
        Call<MResponseV2> replyAbleCall = ServiceFactory.getInstance().createService(TopicService1.class)
                .topicReplyAbleV2(userId, topicId, isAble);
        replyAbleCall.enqueue(new ApiCallback<MResponseV2>() {
            @Override
            protected void onSuccess(Response<MResponseV2> response, Retrofit requestInfo) {
                callBack.onSuccess(response);
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                callBack.onError(code, message);
            }

            @Override
            public void onFailure(Throwable t) {
                callBack.onFailure(t);
            }
        });
    }
}
