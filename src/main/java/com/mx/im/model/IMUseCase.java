/*
 * Serves the chat screens. It pages messages out of IMSDKManager and converts them with
 * Transformer. It builds each kind of outgoing message with a helper class and hands it to
 * NewMessageNotifier. It resolves users, groups and shops by looking in memory or Realm first and
 * then calling Retrofit services. onOpen must run before any user lookup because it creates
 * callBuffer and userMap, and onClose cancels the calls gathered in callBuffer. reminderMsgList is
 * state shared by the position-based loadMessages, deleteMessage and getReminderMsgList, and the
 * lookups that return a value directly may block the calling thread on execute().
 */
package com.mx.im.model;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import api.client.ApiCallback;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.api.response.MResponseV2;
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
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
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
import com.mx.framework2.model.UseCase;
import com.mx.im.event.ReminderDataChangedEvent;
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
import com.mx.im.history.model.Transformer;
import com.mx.im.history.model.bean.AltUser;
import com.mx.im.history.model.bean.GroupInfoBean;
import com.mx.im.history.model.db.Conversation;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.GroupMember;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IMUseCase extends UseCase {
    /**
     * Static, so one value is shared by every instance of this class; each send method except
     * reSendMsg passes it to NewMessageNotifier.
     */
    private static Object sellerParams;
    /**
     * Retrofit calls started by the user lookups are kept here so that onClose can cancel them; it
     * stays null until onOpen runs.
     */
    List<Call> callBuffer;
    /**
     * In-memory user cache keyed by the numeric id that callers pass in, although User stores its
     * id as a String; it is created in onOpen and lives as long as this instance.
     */
    private Map<Long, User> userMap;
    /**
     * Holds the last page loaded by the msgPos overload of loadMessages; deleteMessage removes
     * entries from it by index.
     */
    List<XMessage> reminderMsgList = new ArrayList<>();
    /**
     * 每页加载消息条数
     */
    private final int PAGESIZE = 20;

    /**
     * Reads the static field, so it returns whatever any instance last set.
     */
    public Object getSellerParams() {
        return sellerParams;
    }

    /**
     * The assignment through this writes the static field, so the new value is seen by every other
     * instance too.
     */
    public void setSellerParams(Object sellerParams) {
        this.sellerParams = sellerParams;
    }

    @Override
    protected void onOpen() {
        // Fresh containers on each open; a lookup made before onOpen would hit a null userMap or
        // callBuffer.
        callBuffer = new LinkedList<>();
        userMap = new HashMap<>();
    }

    @Override
    protected void onClose() {
        // Every non-null buffered call is cancelled, but the list and userMap keep their contents
        // after close.
        if (callBuffer != null) {
            for (Call call : callBuffer) {
                if (call != null) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 获取会话消息
     */
    public void loadMessages(final String groupId, final int type, final SubscriberResult<List<TopicReplyItemViewBean>> observer) {
        // Requests one page of PAGESIZE messages filtered by type, and the SDK answers through the
        // callback below.
        IMSDKManager.getInstance().getMessageListByGroupId(groupId, type, PAGESIZE, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messages, boolean hasNext) {
                List<TopicReplyItemViewBean> transform = Transformer.getInstance().transformTopicReplyList(messages);
                // An empty or null transform result is reported as onFailure(null), so the
                // observer cannot tell an empty page from an SDK error.
                if (transform != null && transform.size() != 0) {
                    observer.onSuccess(transform);
                    // The SDK's list is cleared only after the observer has received the converted
                    // beans.
                    messages.clear();
                } else {
                    observer.onFailure(null);
                }
            }

            // Failures from the SDK are reported to the observer as onFailure(null).
            @Override
            public void onFail(int code, String msg) {
                observer.onFailure(null);
            }
        });
    }

    /**
     * 删除消息
     */
    public void deleteMessage(int reminderMsgListPos, String event) {
        // Index into reminderMsgList. The SDK delete must come before the local remove because it
        // needs the element itself. A bad index throws before anything is deleted.
        IMSDKManager.getInstance().delMessage(reminderMsgList.get(reminderMsgListPos));
        reminderMsgList.remove(reminderMsgListPos);
        ReminderDataChangedEvent reminderDataChangedEvent = new ReminderDataChangedEvent();
        // The event string becomes the type of the posted change event, so listeners can tell
        // which screen triggered the delete.
        reminderDataChangedEvent.setType(event);
        EventProxy.getDefault().post(reminderDataChangedEvent);
    }

    /**
     * 内存中的消息
     */
    public List<XMessage> getReminderMsgList() {
        // Returns the live list rather than a copy, so callers see later loads and deletions.
        return reminderMsgList;
    }

    /**
     * 获取会话消息
     */
    public void loadMessages(String groupId, final long msgPos, final SubscriberResult<List<XMessage>> observer) {
        // Replaces the in-memory reminder list with this page and passes the shared list to the
        // observer, so the next load overwrites what the observer received. SDK failures are
        // reported as onFailure(null).
        IMSDKManager.getInstance().getMessageListByGroupId(groupId, msgPos, PAGESIZE, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messages, boolean hasNext) {
                // Clearing before addAll leaves the shared list holding exactly the new page, with
                // no leftovers from the previous one.
                reminderMsgList.clear();
                reminderMsgList.addAll(messages);
                observer.onSuccess(reminderMsgList);
            }

            @Override
            public void onFail(int code, String msg) {
                observer.onFailure(null);
            }
        });
    }

    /**
     * 创建消息bean
     */
    public BaseViewBean transformMessage(long timestamp, XMessage msg) {
        // Converts one message through Transformer with the given timestamp; how duplicates are
        // handled is left to Transformer.
        return Transformer.getInstance().
                transformWithLastMessageRemoveDuplicates(timestamp, msg);
    }

    /**
     * 获取会话消息并转换为显示用的bean
     */
    public void loadMessages(final long timestamp, String groupId, final int pos, final SubscriberResult<List<BaseViewBean>> observer) {
        // The page starts at pos. As in the overload that takes a type, SDK failures here are
        // reported to the observer as onFailure(null).
        IMSDKManager.getInstance().getMessageListByGroupId(groupId, pos, PAGESIZE, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messages, boolean hasNext) {
                // The timestamp goes along with the whole page so Transformer can convert it as a
                // list; an empty result becomes onFailure(null) as in the typed overload.
                List<BaseViewBean> transform = Transformer.getInstance().
                        transformList(timestamp, messages);
                if (transform != null && transform.size() != 0) {
                    observer.onSuccess(transform);
                    messages.clear();
                } else {
                    observer.onFailure(null);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                observer.onFailure(null);
            }
        });
    }

    public void sendVisitCard(String groupId, int seller, VisitCard visitCard, ChatActivity.VisitCardType type) {
        // A null card sends nothing.
        if (visitCard == null) {
            return;
        }
        // Copies the card's id, name, icon and introduction plus the seller flag into the message;
        // no network or Realm work happens here.
        XMessage xMessage = VisitCardMsgHelper.createVisitCardMsg(type,groupId, visitCard.getId(), visitCard.getName(), visitCard.getIcon(), visitCard.getIntroduction(), seller);
        // Send code 0 is the same code used for text, product, emotion, order and collection
        // messages, and it matches what reSendMsg uses for message type 1.
        NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
    }


    /**
     * 发送位置信息
     *
     * @param groupId     群组id
     */
    public void sendLocationMsg(String groupId, int msgType, String lat, String lng, String detail, String address_str) {
        // Send code 1 is the code reSendMsg also uses for message type 3.
        XMessage xMessage = LocationMsgHelper.createLocationMsg(groupId, msgType, lat, lng, detail, address_str);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 1, sellerParams);
    }

    /**
     * 创建发送收藏的消息
     *
     * @param collectionModel 集合数据模型实体
     */
    public void sendCollectionMsg(String groupId, int msgType, Object collectionModel) {
        XMessage xMessage = null;
        // Picks a helper by the runtime type of the model; for example a Shop goes through
        // ShopMsgHelper.
        if (collectionModel instanceof Product) {
            xMessage = ProductMsgHelper.createProductMsg(groupId, msgType, (Product) collectionModel);
        } else if (collectionModel instanceof Shop) {
            xMessage = ShopMsgHelper.createShopMsg(groupId, msgType, (Shop) collectionModel);
        } else if (collectionModel instanceof Topic) {
            xMessage = TopicMsgHelper.createTopicMsg(groupId, msgType, (Topic) collectionModel);
        }
        // A null model or one of any other type leaves xMessage null, so nothing is sent.
        if (xMessage != null) {
            NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
        }
    }

    /**
     * 发送视频消息
     */
    public void sendVideoByUrl(final String groupId, final int msgType, Uri uri, int resid, String path, String localPath, String url) {
        // Asks MediaStore for the file path and duration columns of the given content uri.
        String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor actualVideoCursor = AppGlobal.getInstance()
                .getApplication().getContentResolver().query(uri, proj, null, null, null);
        if (actualVideoCursor != null && actualVideoCursor.moveToFirst()) {
            actualVideoCursor.getString(actualVideoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        }
        // The cursor is closed whether or not moveToFirst succeeded.
        if (actualVideoCursor != null) {
            actualVideoCursor.close();
        }
        // The message is built from the localPath, path, url and resid arguments, not from the
        // cursor; send code 4 matches reSendMsg for message type 4.
        XMessage xMessage = VideoMsgHelper.createVideoMsg(groupId, msgType, localPath, path, url, resid);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 4, IMUseCase.this.getSellerParams());

    }


    /**
     * 创建发送图片消息
     */
    public void sendPicMsg(String groupId, int msgType, List<String> path, boolean isOriginal) {
        // A null or empty path list sends nothing; otherwise all pictures go in one
        // sendMorePicturesMsg call carrying the original-quality flag.
        if (!ListUtils.isEmpty(path))
            NewMessageNotifier.getInstance().sendMorePicturesMsg(groupId, path, isOriginal, msgType, sellerParams);
    }


    /**
     * 创建文本消息
     */
    public void sendTextMsg(String groupId, String content, int msgType, List<AltUser> altUid) {
        // Null or empty text sends nothing.
        if (!TextUtils.isEmpty(content)) {
            XMessage xMessage = TextMsgHelper.createTextMsg(content, groupId, msgType);
            // Mentions are attached only when msgType is 2 and the list is non-empty.
            if (msgType == 2 && altUid != null && altUid.size()>0) {
                StringBuilder sb = new StringBuilder();
                // Ids are joined with a comma after each one, so users 7 and 9 give "7,9,".
                for (AltUser userId : altUid) {
                    sb.append(userId.getUserId());
                    sb.append(",");
                }
                xMessage.setAltUidStr(sb.toString());
            }
            NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
        }
    }


    public void sendProductMsg(String groupId, int msgType, Product product) {
        // The product is passed straight to the helper; unlike sendCollectionMsg there is no type
        // check.
        XMessage xMessage = ProductMsgHelper.createProductMsg(groupId, msgType, product);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
    }

    /**
     * 创建发表情的消息
     *
     * @param groupId   群组id
     */
    public void sendEmotionMsg(String groupId, int msgType, String emotionMsg) {
        // Send code 0, the same code as text messages.
        XMessage xMessage = EmotionMsgHelper.createEmotionMsg(groupId, msgType, emotionMsg);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
    }


    /**
     * 创建发送订单的消息
     *
     * @param order  订单实体
     */
    public void sendOrderMsg(String groupId, int msgType, Order order) {
        // Send code 0, the same code as text messages.
        XMessage xMessage = OrderMsgHelper.createOrderMsg(groupId, msgType, order);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 0, sellerParams);
    }


    /**
     * 发送语音
     * @param path         文件路径
     */
    public void sendVoice(String groupId, int msgType, String path, String strAltUserId, int duration) {
        // Only the path and duration go into the message; send code 2 matches reSendMsg for
        // message type 2.
        XMessage xMessage = VoiceMsgHelper.createVoiceMsg(groupId, msgType, path, duration);
        NewMessageNotifier.getInstance().sendMsg(xMessage, 2, sellerParams);
    }

    /**
     * Lookup order is memory map, then Realm, then the network. A network result is written to
     * Realm and cached in userMap. If the server body reports an error message or has no user, the
     * observer gets onFailure(null).
     */
    public void loadUser(final long id, final SubscriberResult<User> observer) {
        // A cache hit calls the observer synchronously, before this method returns.
        if (userMap.containsKey(id)) {
            observer.onSuccess(userMap.get(id));
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        // Realm stores the id as a String, so the numeric id is converted before the query.
        User user = realm.where(User.class)
                .equalTo("userId", String.valueOf(id))
                .findFirst();
        if (user == null) {
            try {
                Call<UserInfoResponse> otherUserInfo = ServiceFactory
                        .getInstance()
                        .createService(UserService.class)
                        .getOtherUserInfo(id);
                // Buffered so that onClose can cancel the request if the use case closes first.
                callBuffer.add(otherUserInfo);
                otherUserInfo.enqueue(new ApiCallback<UserInfoResponse>() {
                    public void onFailure(Throwable err) {
                        observer.onFailure(err);
                    }

                    protected void onSuccess(Response<UserInfoResponse> apiResponse, Retrofit requestInfo) {
                        // Success needs both an HTTP success and an empty message field in the
                        // body; a non-empty message counts as a failure.
                        if (apiResponse.isSuccess() && TextUtils.isEmpty(apiResponse.body().getMessage())) {
                            UserInfoEntity body = apiResponse.body().getData();
                            UserEntity userEntity = body.getUser();
                            if (userEntity != null) {
                                UserInfoEntity.AttentionStatusBean
                                        attentionStatusBean = body.getAttentionStatus();
                                ExpertInfoEntity expertInfoEntity = body.getExpertInfo();
                                User user = new User();
                                user.setUserId(String.valueOf(userEntity.getId()));
                                user.setUserName(userEntity.getNickname());
                                // The IM id is the server id with a "b_" prefix, so id 42 gives
                                // "b_42".
                                user.setImId("b_" + userEntity.getId());
                                // A missing avatar is stored as an empty string rather than null.
                                user.setUserPic((userEntity.getFacePicUrl() == null ? "" : userEntity.getFacePicUrl()));
                                // Missing attention or expert sections default the flags to false.
                                user.setIsFriend(attentionStatusBean != null ? attentionStatusBean.isIsAttention() : false);
                                user.setIsExpert(expertInfoEntity != null ? expertInfoEntity.isExpert() : false);
                                if (user.getUserId() != null) {
                                    Realm realm = Realm.getDefaultInstance();
                                    realm.beginTransaction();
                                    // copyToRealmOrUpdate replaces any stored row with the same
                                    // primary key, so a refetch overwrites stale data.
                                    realm.copyToRealmOrUpdate(user);
                                    realm.commitTransaction();
                                }
                                // Cached under the requested id, so the next call for the same id
                                // is answered from memory.
                                userMap.put(id, user);
                                observer.onSuccess(user);
                            } else {
                                observer.onFailure(null);
                            }
                        } else {
                            observer.onFailure(null);
                        }
                    }

                    protected void onError(int errorCode, String message, Retrofit requestInfo) {
                        // Server-side errors reach the observer as onError with their code and
                        // message, separate from transport failures.
                        observer.onError(errorCode, message);
                    }
                });
            } catch (NumberFormatException e) {

            }
        } else {
            // This is a Realm-managed object, so it is usable only on the thread that read it, and
            // it is cached as such.
            userMap.put(id, user);
            observer.onSuccess(user);
        }
    }

    public void loadGroupInfo(final String groupId, final SubscriberResult<Group> observer) {
        Realm realm = Realm.getDefaultInstance();
        Group group = realm.where(Group.class)
                .equalTo("groupId", groupId)
                .findFirst();
        // A stored group is trusted only if it has both a name and a member count; otherwise it is
        // refetched.
        if (group != null && group.getGroupName() != null && group.getMemberNum() != null) {
            observer.onSuccess(group);
        } else {
            CircleService service = ServiceFactory
                    .getInstance()
                    .createService(CircleService.class);
            service.getGroupDetailInfoUnCheckV2(groupId).enqueue(new ApiCallback<GroupInfoBean>() {

                @Override
                protected void onSuccess(Response<GroupInfoBean> apiResponse, Retrofit requestInfo) {
                    //apiResponse：服务器端返回的信息
                    if (apiResponse.isSuccess()) {
                        //服务器已经正确返回数据
                        GroupInfoBean groupInfoBean = apiResponse.body();
                        if (groupInfoBean != null && groupInfoBean.data != null) {
                            GroupInfoBean.GroupInfo groupInfo = groupInfoBean.data;
                            int type;
                            // Type 1 when the group's creator id, as a string, equals the current
                            // user's id, otherwise 3; for example createrId 100 with current user
                            // "100" gives 1.
                            if (GomeUser
                                    .user()
                                    .getUserId()
                                    .equals(String.valueOf(groupInfo.createrId))) {
                                type = 1;
                            } else {
                                type = 3;
                            }

                            // The observer gets the unmanaged Group that saveGroup built, not the
                            // Realm copy.
                            Group group = saveGroup(groupInfo, type);
                            observer.onSuccess(group);
                        }
                    }
                }

                @Override
                protected void onError(int errorCode, String message, Retrofit requestInfo) {
                    //请求失败的错误信息
                    observer.onError(errorCode, message);
                }

                @Override
                public void onFailure(Throwable err) {
                    //请求发生错误或者异常
                    observer.onFailure(err);
                }
            });
        }
    }

    public Group saveGroup(GroupInfoBean.GroupInfo groupInfo, int type) {
        // A null groupInfo returns null and writes nothing.
        Group group = null;
        if (groupInfo != null) {
            group = new Group();
            // The count is stored as text, so 25 becomes "25"; changeGroupMemberNum parses it
            // back.
            group.setMemberNum(groupInfo.memberQuantity + "");
            group.setType(type);
            group.setGroupDesc(groupInfo.introduction);
            group.setGroupIcon(groupInfo.icon);
            // A null id is stored as an empty string.
            group.setGroupId(groupInfo.id == null ? "" : groupInfo.id);
            group.setGroupName(groupInfo.name);
            group.setGroupOwnerId(groupInfo.createrId + "");
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Upserts by primary key; the method returns the unmanaged object it built, so it
            // stays readable off this thread.
            realm.copyToRealmOrUpdate(group);
            realm.commitTransaction();
        }
        return group;
    }


    /**
     * 改变圈子成员数量
     *
     * @param type    0：增加；其他：减少
     */
    public void changeGroupMemberNum(String groudId, int type, int num) {
        Realm realm = Realm.getDefaultInstance();
        Group group = realm.where(Group.class)
                .equalTo("groupId", groudId)
                .findFirst();
        if (group != null) {
            String memberNum = group.getMemberNum();
            // A missing or empty count leaves the record untouched; a present one must be a
            // decimal integer string.
            if (!TextUtils.isEmpty(memberNum)) {
                // Realm lets a managed object be changed only inside a write transaction, so the
                // transaction opens before the setters.
                realm.beginTransaction();
                // Type 0 adds num and any other type subtracts it, so "10" with type 1 and num 3
                // becomes "7".
                if (type == 0) {
                    group.setMemberNum(String.valueOf(Integer.parseInt(memberNum) + num));
                } else {
                    group.setMemberNum(String.valueOf(Integer.parseInt(memberNum) - num));
                }
                realm.copyToRealmOrUpdate(group);
                realm.commitTransaction();
            }
        }
    }

    /**
     * 构建收藏商品消息bean
     *
     * @param product          商品实体
     */
    public ProductInfoViewBean getProductInfoViewBean(String sender, int msgTime, Product product) {
    // Builds the bean locally through OneSelfMsgHelper, with no send or storage.
    return OneSelfMsgHelper.createProductInfoViewBean(sender, msgTime, product);
    }

    /**
     * 构建通用消息bean
     */
    public StringViewBean getStringViewBean(String sender, int msgTime, String msgContent) {
    // Builds the bean locally through OneSelfMsgHelper, with no send or storage.
    return OneSelfMsgHelper.createStringViewBean(sender, msgTime, msgContent);
    }

    public void reSendMsg(XMessage xMessage) {
        // Maps the stored message type to a send code: 1 to 0, 2 to 2, 3 to 1, 4 to 4, 5 to 3. Any
        // other type is ignored, and sellerParams is not passed on a resend.
        switch (xMessage.getMsgType()) {
            case 1://重发文本消息
                NewMessageNotifier.getInstance().sendMsg(xMessage, 0);
                break;
            case 2://重发语音消息
                NewMessageNotifier.getInstance().sendMsg(xMessage, 2);
                break;
            case 3://重发位置消息
                NewMessageNotifier.getInstance().sendMsg(xMessage, 1);
                break;
            case 4://重发视频消息
                NewMessageNotifier.getInstance().sendMsg(xMessage, 4);
                break;
            case 5:
                NewMessageNotifier.getInstance().sendMsg(xMessage, 3);
                break;
        }
    }

    /**
     * 获取uri对应的movie
     */
    public void getMovie(String uri, final SubscriberResult<Movie> observer) {
        // Decoding all frames with progressive rendering off makes the pipeline fetch the complete
        // animated file before it reports a result.
        ImageDecodeOptionsBuilder optionsBuilder = ImageDecodeOptions.newBuilder();
        optionsBuilder.setDecodeAllFrames(true);
        ImageDecodeOptions options = optionsBuilder.build();

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        requestBuilder.setProgressiveRenderingEnabled(false);
        requestBuilder.setImageDecodeOptions(options);
        final ImageRequest imageRequest = requestBuilder.build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(imageRequest, getContext());
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The decoded bitmap only signals that the encoded bytes are now in the disk
                    // cache; the same request yields the key used to find them.
                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
                    BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
                    if (resource != null) {
                        // Assumes the main disk cache hands back file-backed resources, so the raw
                        // file can be given to Movie.decodeFile.
                        File localFile = ((FileBinaryResource) resource).getFile();
                        if (localFile != null) {
                            Movie movie = Movie.decodeFile(localFile.getAbsolutePath());
                            observer.onSuccess(movie);
                        }
                    }
                } else {
                    // A null bitmap is reported as onSuccess(null), so observers must accept a
                    // null Movie.
                    observer.onSuccess(null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A pipeline failure is also reported as onSuccess(null) rather than as a failure.
                observer.onSuccess(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 系统中EventBus事件分发
     */
    public void postIMEvent(Object event) {
        // Forwards any event object to the shared EventProxy bus.
        EventProxy.getDefault().post(event);
    }
    /**
     * 查询话题是否可回复
     */
    public void topicReplyAble(String sourceUid, String replyId, int replyType,
                               final SubscriberResult<Response> observer) {
        TopicService1 topicService = ServiceFactory
                .getInstance()
                .createService(TopicService1.class);
        // The raw Retrofit response is handed to the observer, which reads the reply-allowed
        // answer from its body.
        topicService.topicReplyAbleV2(sourceUid, replyId, replyType).enqueue(new ApiCallback<MResponseV2>() {
            @Override
            protected void onSuccess(Response<MResponseV2> response, Retrofit requestInfo) {
                observer.onSuccess(response);
            }

            @Override
            protected void onError(int errorCode, String message, Retrofit requestInfo) {
                observer.onError(errorCode, message);
            }

            @Override
            public void onFailure(Throwable err) {
                observer.onFailure(err);
            }
        });

    }

    public String loadUserWithNickName(String groupId, long userId) {
        // refresh() pulls in writes committed on other threads, such as users saved by the async
        // lookups.
        Realm realm1 = Realm.getDefaultInstance();
        realm1.refresh();
        Conversation conversation =
                realm1.where(Conversation.class)
                        .equalTo("groupId", groupId)
                        .findFirst();
        RealmList<GroupMember> userRealmList;
        if (conversation != null) {
            // Group members come from the conversation for this groupId; without a conversation no
            // group nickname can be found.
            userRealmList = conversation.getGroupMembers();
        } else {
            userRealmList = null;
        }
        User user =realm1.where(User.class)
                        .equalTo("userId", String.valueOf(userId))
                        .findFirst();
        String displayName = "";
        if (user != null) {
            // An unmanaged copy, so setting the nickname needs no transaction and does not change
            // the stored user.
            User returnUser = new User(user);
            GroupMember groupMember = null;
            if (userRealmList != null) {
                // Members are matched on a Long userId, while User is matched on the String form.
                groupMember = userRealmList.where().equalTo("userId", Long.valueOf(userId)).findFirst();
            }
            if (groupMember != null) {
                returnUser.setNickName(groupMember.getNickName());
            } else {
                returnUser.setNickName("");
            }
            if (user == null || returnUser.getNickName() == null) {
                displayName = "";
            } else {
                // The group nickname wins when it is non-empty; otherwise the account name is
                // used, so a member nickname "" shows userName.
                if (TextUtils.isEmpty(returnUser.getNickName())) {
                    displayName = returnUser.getUserName();
                } else {
                    displayName = returnUser.getNickName();
                }
            }
        } else {
            Call<UserInfoResponse> call = ServiceFactory
                    .getInstance()
                    .createService(UserService.class)
                    .getOtherUserInfo(userId);
            callBuffer.add(call);
            try {
                // execute() blocks this thread until the server answers.
                Response<UserInfoResponse> apiResponse = call.execute();
                if (apiResponse.isSuccess() && TextUtils.isEmpty(apiResponse.body().getMessage())) {
                    UserInfoEntity data = apiResponse.body().getData();
                    if (data.getUser() != null) {
                        // saveUser writes the fetched user to Realm, so the next lookup finds it
                        // locally.
                        User newUser = saveUser(data);
                        User return1User = new User(newUser);
                        GroupMember groupMember = null;
                        if (userRealmList != null) {
                            groupMember = userRealmList.where().equalTo("userId", Long.valueOf(userId)).findFirst();
                        }
                        if (groupMember != null) {
                            return1User.setNickName(groupMember.getNickName());
                        } else {
                            return1User.setNickName("");
                        }
                        if (newUser == null || return1User.getNickName() == null) {
                            displayName = "";
                        } else {
                            if (TextUtils.isEmpty(return1User.getNickName())) {
                                displayName = return1User.getUserName();
                            } else {
                                displayName = return1User.getNickName();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException is logged and the method returns an empty name.
                e.printStackTrace();
            }
        }
        // Closing is safe because only a String leaves this method.
        realm1.close();
        return displayName;
    }

    public User loadUser(long userId) {
        Realm realm = Realm.getDefaultInstance();
        // Refresh makes rows written on other threads visible to this query.
        realm.refresh();
        User user = null;
        if (userMap.containsKey(userId)) {
            user = userMap.get(userId);
        } else {
            user = realm.where(User.class)
                    .equalTo("userId", String.valueOf(userId))
                    .findFirst();
            // An unmanaged copy, so that it stays readable once the realm is closed.
            user = user == null ? null : new User(user);
            // A stored user with an empty name is treated like a missing one and refetched.
            if (user == null || TextUtils.isEmpty(user.getUserName())) {
                try {
                    Call<UserInfoResponse> otherUserInfo = ServiceFactory
                            .getInstance()
                            .createService(UserService.class)
                            .getOtherUserInfo(userId);
                    callBuffer.add(otherUserInfo);
                    // Blocks on the network, so this overload must not run on the main thread.
                    Response<UserInfoResponse> response = otherUserInfo.execute();
                    if (response.isSuccess() && TextUtils.isEmpty(response.body().getMessage())) {
                        UserInfoEntity body = response.body().getData();
                        UserEntity userEntity = body.getUser();
                        if (userEntity != null) {
                            UserInfoEntity.AttentionStatusBean attentionStatusBean = body.getAttentionStatus();
                            ExpertInfoEntity expertInfoEntity = body.getExpertInfo();
                            user = new User();
                            user.setUserId(String.valueOf(userEntity.getId()));
                            user.setUserName(userEntity.getNickname());
                            // Same user mapping as the async loadUser, for example id 42 gives IM
                            // id "b_42".
                            user.setImId("b_" + userEntity.getId());
                            user.setUserPic((userEntity.getFacePicUrl() == null ? "" : userEntity.getFacePicUrl()));
                            user.setIsFriend(attentionStatusBean != null ? attentionStatusBean.isIsAttention() : false);
                            user.setIsExpert(expertInfoEntity != null ? expertInfoEntity.isExpert() : false);
                            if (user.getUserId() != null) {
                                Realm realm2 = Realm.getDefaultInstance();
                                realm2.beginTransaction();
                                realm2.copyToRealmOrUpdate(user);
                                realm2.commitTransaction();
                                // The write uses its own Realm instance, which is closed right
                                // after the commit.
                                realm2.close();
                            }
                            userMap.put(userId, user);
                            // The early return must close the outer realm itself, since it skips
                            // the close at the end.
                            realm.close();
                            return user;
                        }
                    }
                    // Reached when the server reports failure or returns no user; even a stored
                    // user with an empty name is then dropped and null is returned.
                    user = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    user = null;
                }
            }
        }

        realm.close();
        return user;
    }

    public User saveUser(UserInfoEntity body) {
        User user = null;
        // A null body returns null and writes nothing.
        if (body != null) {
            UserEntity userEntity = body.getUser();
            UserInfoEntity.AttentionStatusBean
                    attentionStatusBean = body.getAttentionStatus();
            ExpertInfoEntity expertInfoEntity = body.getExpertInfo();
            user = new User();
            user.setUserId(String.valueOf(userEntity.getId()));
            user.setUserName(userEntity.getNickname());
            user.setImId("b_" + userEntity.getId());
            user.setUserPic((userEntity.getFacePicUrl() == null ? "" : userEntity.getFacePicUrl()));
            user.setIsFriend(attentionStatusBean != null ? attentionStatusBean.isIsAttention() : false);
            user.setIsExpert(expertInfoEntity != null ? expertInfoEntity.isExpert() : false);
            if (user.getUserId() != null) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Upserts by primary key; the caller gets the unmanaged object, which stays usable
                // after the realm closes.
                realm.copyToRealmOrUpdate(user);
                realm.commitTransaction();
                realm.close();
            }
        }
        return user;
    }
    public Group loadGroupInfo(String groupId) {
        Realm realm = Realm.getDefaultInstance();
        Group group = realm.where(Group.class)
                .equalTo("groupId", groupId)
                .findFirst();
        // Same freshness rule as the async overload: a name and a member count are both required.
        if (group != null && group.getGroupName() != null && group.getMemberNum() != null) {
            // Returns the Realm-managed group here, which is usable only on the calling thread.
            return group;
        } else {
            CircleService service = ServiceFactory
                    .getInstance()
                    .createService(CircleService.class);
            Call<GroupInfoBean> call = service.getGroupDetailInfoUnCheckV2(groupId);
            try {
                // Blocks until the group detail response arrives.
                Response<GroupInfoBean> apiResponse = call.execute();
                if (apiResponse != null && apiResponse.isSuccess()) {
                    GroupInfoBean groupInfoBean = apiResponse.body();
                    if (groupInfoBean != null && groupInfoBean.data != null) {
                        GroupInfoBean.GroupInfo groupInfo = groupInfoBean.data;
                        int type;
                        if (GomeUser
                                .user()
                                .getUserId()
                                .equals(String.valueOf(groupInfo.createrId))) {
                            type = 1;
                        } else {
                            type = 3;
                        }

                        Group newGroup = saveGroup(groupInfo, type);
                        return newGroup;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null on a failed response, a missing body or data, or any exception.
            return null;
        }
    }

    /**
     * If the body is empty or reports failure, the observer gets onFailure(null). A transport
     * failure reaches onFailure with its error.
     */
    public void loadShopInfo(final long shopId,SubscriberResult<com.mx.im.history.model.db.ShopInfo> observer) {
        Realm realm = Realm.getDefaultInstance();
        com.mx.im.history.model.db.ShopInfo shopInfo = realm.where(com.mx.im.history.model.db.ShopInfo.class).equalTo("shopId", shopId).findFirst();
        // Any stored shop row is used as is, with no field check, unlike groups.
        if (shopInfo != null) {
            observer.onSuccess(shopInfo);
        } else {
            ShoppingService shopService = ServiceFactory.getInstance().createService(ShoppingService.class);
            shopService.getShopDetailInfo(shopId).enqueue(new Callback<ShopDetailBean>() {

                @Override
                public void onResponse(Response<ShopDetailBean> apiResponse, Retrofit requestInfo) {
                    ShopDetailBean info = apiResponse.body();
                    // Success is judged by the body's own flag; a null body or a false flag gives
                    // onFailure(null).
                    if (info != null && info.isSuccess()) {
                        ShopDetailInfo data = info.getData();
                        com.mx.im.history.model.db.ShopInfo shopInfo = new com.mx.im.history.model.db.ShopInfo();
                        // The shop's name and logo come from the detail data, and the requested id
                        // is kept as the key.
                        shopInfo.setShopName(data.getVshopName());
                        shopInfo.setLogo(data.getVshopTx());
                        shopInfo.setShopId(shopId);
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // Upserts by primary key; the observer gets the unmanaged object, while
                        // cache hits above deliver a managed one.
                        realm.copyToRealmOrUpdate(shopInfo);
                        realm.commitTransaction();
                        observer.onSuccess(shopInfo);
                    } else {
                        observer.onFailure(null);
                    }
                }

                @Override
                public void onFailure(Throwable err) {
                    observer.onFailure(err);
                }
            });
        }
    }

    public com.mx.im.history.model.db.ShopInfo loadShopInfo(final long shopId) {
        Realm realm = Realm.getDefaultInstance();
        com.mx.im.history.model.db.ShopInfo shopInfo = realm.where(com.mx.im.history.model.db.ShopInfo.class).equalTo("shopId", shopId).findFirst();
        if (shopInfo != null) {
            // A cache hit returns the Realm-managed row, so it is tied to this thread.
            return shopInfo;
        } else {
            ShoppingService shopService = ServiceFactory.getInstance().createService(ShoppingService.class);
            Call<ShopDetailBean> call = shopService.getShopDetailInfo(shopId);
            try {
                // Blocks until the shop detail arrives.
                Response<ShopDetailBean> apiResponse = call.execute();
                if (apiResponse != null && apiResponse.isSuccess()) {
                    ShopDetailBean info = apiResponse.body();
                    // Needs both an HTTP success and the body's own success flag.
                    if (info.isSuccess()) {
                        ShopDetailInfo data = info.getData();
                        shopInfo = new com.mx.im.history.model.db.ShopInfo();
                        shopInfo.setShopName(data.getVshopName());
                        shopInfo.setLogo(data.getVshopTx());
                        shopInfo.setShopId(shopId);
                        realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(shopInfo);
                        realm.commitTransaction();
                        return shopInfo;
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught here; it is logged and null is returned.
                e.printStackTrace();
            }
            return null;
        }
    }

}
