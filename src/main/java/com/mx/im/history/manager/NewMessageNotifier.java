/*
 * Connects the app to the IM SDK's message events and turns them into system notifications, local
 * database updates, broadcasts and calls on registered screen listeners. After getInstance,
 * initMessageListener must run before any event arrives, since it registers the inner callbacks;
 * removeListener detaches most of them again. Each incoming message, live or replayed from an
 * offline batch, goes through newMessageComing: first showNotification, then routing of a few
 * fixed sender ids to the CMD, group-audit and friendship handlers, which edit Realm Group and
 * GroupStatus rows and send broadcasts. The listener lists, the main-looper handler and the
 * lChatterId and notifyTime fields are shared by all these paths, and listener calls are posted to
 * the main thread. The send and forward methods go the other way, tagging outgoing messages before
 * handing them to the SDK.
 */
package com.mx.im.history.manager;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.share.Order;
import cn.com.cyroza.meixin.bean.share.Product;
import cn.com.cyroza.meixin.bean.share.Shop;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import com.cyroza.common.config.AppShare;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoResponse;
import com.cyroza.fxbim.ui.activity.PushH5Activity;
import com.cyroza.fxbim.utils.CommonUtils;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.IFileProgressCallBack;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.base.IMMessageListener;
import com.cyroza.im.manager.base.IMOfflineMsgListener;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.helper.ActMsgHelper;
import com.mx.im.history.helper.AdvMsgHelper;
import com.mx.im.history.helper.AttachMsgHelper;
import com.mx.im.history.helper.CouponCentreMsgHelper;
import com.mx.im.history.helper.EmotionMsgHelper;
import com.mx.im.history.helper.GroupStatusHelper;
import com.mx.im.history.helper.LocationMsgHelper;
import com.mx.im.history.helper.PictureMsgHelper;
import com.mx.im.history.helper.ProductMsgHelper;
import com.mx.im.history.helper.RedPacketMsgHelper;
import com.mx.im.history.helper.ShopMsgHelper;
import com.mx.im.history.helper.TextMsgHelper;
import com.mx.im.history.helper.TopicMsgHelper;
import com.mx.im.history.helper.VideoMsgHelper;
import com.mx.im.history.helper.VisitCardMsgHelper;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.GroupStatus;
import com.mx.im.history.model.db.User;
import com.mx.im.history.utils.IMJsonUtils;
import com.mx.im.history.view.activity.ReminderActivity;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKHelper.MemberStatus;
import com.obdelin.imlibrary.IMSDKManager;
import com.obdelin.imlibrary.IMSDKHelper.FileStatusChangeListener;
import com.obdelin.imlibrary.IMSDKManager.MessageChangeListener;

import retrofit.Response;
import retrofit.Retrofit;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <p>
 * 新消息通知管理类
 * </p>
 *
 */
public class NewMessageNotifier {
    /**
     * Created on the first getInstance call with the application context and handed out by every
     * later call.
     */
    private static NewMessageNotifier me = null;
    /**
     * Broadcast when a group's member count changes; the CMD handler adds groupId and memberCount
     * extras, while the group-type-1 path in newMessageComing sends only the group id.
     */
    public static final String ACTION_GROUP_MEMBER_COUNT_CHANGE = "action_group_member_count_change";
    /**
     * Used both as the key read from message extra JSON and as the intent extra key in group
     * broadcasts.
     */
    public static final String GROUP_ID="groupId";
    // 优惠通知的通知id
    public static int DiscountNotifyId = 100;
    /**
     * A single slot: setting a listener replaces the previous one, and doFriendShipChange skips
     * the call while it is null.
     */
    private FriendShipChangeListener friendShipChangeListener;
    /**
     * Overwritten on each group-type-1 message and each message that reaches the chatter lookup in
     * showNotification, so it only holds a meaningful value inside the call that just set it.
     */
    private Long lChatterId;// 聊天对象id

    /**
     * Application context passed in by getInstance; used for system services, broadcasts and the
     * intents built for notifications, so it does not depend on any one screen.
     */
    private Context ctx = null;
    /**
     * Fetched on the first message that reaches the screen check and cached for later checks.
     */
    private PowerManager pm;
    /**
     * Screen listeners for received, sent and state-changed messages; setMessageChangeListener
     * keeps out null and duplicate entries, and every call to them is posted to the main thread.
     */
    private List<MessageChangeListener> messageChangeListeners = new ArrayList<>();
    /**
     * Shared by the upload and download progress callbacks, so a listener gets both directions and
     * must tell them apart by the message it is given.
     */
    private List<FileStatusChangeListener> fileStatusChangeListeners = new ArrayList<>();
    /**
     * Read only by deleteMsgByFilter, which matches its entries' msgIds against stale GroupStatus
     * rows and asks the SDK to delete the matches.
     */
    public List<XMessage> mList = new ArrayList<XMessage>();

    /**
     * Only stores the context; no callback is registered until initMessageListener is called.
     */
    public NewMessageNotifier(Context context) {
        ctx = context;
    }

    /**
     * Registers the incoming-message listener, the send result callback, the offline batch
     * listener and both file progress listeners; these are fields of this instance, so a second
     * call hands the same objects to the SDK again.
     */
    public void initMessageListener() {
        UnReadCountUtils.initGroupId();
        IMManager.getManager().setIMMessageListener(iMessageListener);
        IMSDKManager.getInstance().setSendMsgCallBack(imCallBack);
        IMSDKManager.getInstance().setIMOffLineListener(offlineMsgListener);
        IMManager.getManager().setUpLoadFileProgressListener(upLoadProgressListener);
        IMManager.getManager().setDownLoadFileProgressListener(downLoadProgressListener);
    }

    /**
     * The first call builds the instance from the application held by AppGlobal; later calls
     * return that same object.
     */
    public static NewMessageNotifier getInstance(){
        if(me == null){
            me = new NewMessageNotifier(AppGlobal.getInstance().getApplication());
        }
        return me;
    }

    public void setFriendShipChangeListener(FriendShipChangeListener friendShipChangeListener) {
        this.friendShipChangeListener = friendShipChangeListener;
    }

    /**
     * After clearing, friendship messages are still processed (group join or quit, unread reset),
     * but no screen is told about them.
     */
    public void removeFriendShipChangeListener(){
        this.friendShipChangeListener=null;
    }

    /**
     * 关系改变的监听
     */
    public interface FriendShipChangeListener{
        /**
         * Each method receives the raw extra JSON string of the friendship message and is called
         * directly from doFriendShipChange, on the thread that delivered the message rather than
         * through runOnUIThread.
         */
        void requestFriend(String extra);//请求加好友
        void agreeFriend(String extra);//同意加好友
        void deleteFriend(String extra);//删除好友
    }

    /**
     * 在主线程执行
     */
    private void runOnUIThread(Runnable runnable) {
        // Always posts, even when already on the main thread, so the runnable runs after the
        // current work finishes and in posting order.
        messageHandler.post(runnable);
    }

    /**
     * Bound to the main looper explicitly, so it can be created on any thread; all listener
     * callbacks and the Realm edits inside posted runnables run on that thread.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper());
    /**
     * Success and failure both end in onMessageStateChange and the result code is dropped, so
     * listeners must read the outcome from the message itself.
     */
    IMCallBack imCallBack = new IMCallBack() {
        @Override
        public void Complete(int code, Object obj) {
            // The SDK is expected to pass the sent XMessage; any other object type would fail this
            // cast.
            XMessage message = (XMessage) obj;
            onMessageStateChange(message);
        }

        @Override
        public void Error(int code, final Object obj) {
            XMessage message = (XMessage) obj;
            onMessageStateChange(message);
        }
    };

    /**
     * With no extra object, initExtra returns the message's extra unchanged.
     */
    public void sendMsg(XMessage message, int isFriend) {
        sendMsg(message, isFriend, null);
    }

    /**
     * Merges the business tags from extraObj into the extra, then runs isCustomer with the
     * message's own group type in the isFriend slot, so a group type of 5 stays 5 and only the
     * classify check can change the message; the real isFriend value goes to the SDK.
     */
    public void sendMsg(XMessage message, int isFriend, Object extraObj) {
        String extra = message.getExtra();
        extra = initExtra(extra, extraObj);
        message.setExtra(extra);
        message = isCustomer(message.getGroupId(), message, message.getGroupType());
        IMSDKManager.getInstance().sendMessage(message, isFriend);
    }

    /**
     * Returns extra unchanged when extraObj is null. Otherwise it parses the existing JSON (or
     * starts an empty map when extra is empty), writes the three crmpop keys chosen by the
     * object's type, overwriting earlier values, and serializes the map again; an object of any
     * other type adds no keys, but the map is still re-serialized.
     */
    private String initExtra(String extra, Object extraObj) {
        if (extraObj != null) {
            Map<String, Object> mExtra = null;
            if (TextUtils.isEmpty(extra)) {
                mExtra = new HashMap<>();
            } else {
                mExtra = IMJsonUtils.getMapFromJsonObjStr(extra);
            }

            // Product ids are turned into strings, unlike the Shop and Order values. Example: a
            // product with shop id 8 and product id 42 gives crmpopShopId "8", crmpopServiceType
            // PRODUCT_INFO_MSG and crmpopServiceId "42".
            if (extraObj instanceof Product) {
                mExtra.put("crmpopShopId", "" + ((Product) extraObj).getShopId());
                mExtra.put("crmpopServiceType", "PRODUCT_INFO_MSG");
                mExtra.put("crmpopServiceId", "" + ((Product) extraObj).getProId());
            } else if (extraObj instanceof Shop) {
                // For a shop, the service type and the service id are the same fixed COMMON_MSG
                // marker.
                mExtra.put("crmpopShopId", ((Shop) extraObj).getId());
                mExtra.put("crmpopServiceType", "COMMON_MSG");
                mExtra.put("crmpopServiceId", "COMMON_MSG");
            } else if(extraObj instanceof Order){
                // For an order, the service id is the order's external id rather than a product
                // id.
                mExtra.put("crmpopShopId", ((Order) extraObj).getShopId());
                mExtra.put("crmpopServiceType", "ORDER_INFO_MSG");
                mExtra.put("crmpopServiceId", ((Order) extraObj).getExtId());
            }
            extra = IMJsonUtils.mapToJson(mExtra);
        }
        return extra;
    }

    /**
     * 转发消息
     *
     * @param msgId       被转发消息的id
     * @param fromGroupId 被转发消息的groupId
     * @param toGroupId   需要提交转发消息到的groupId
     * @param isFriend    判断是否是好友
     */
    public void forwardMsg(String msgId, String fromGroupId, String toGroupId, int isFriend) {
        // Builds a new message for the target group rather than resending the stored one; if the
        // source message is not found, nothing is sent and no callback fires.
        XMessage xMessage = IMManager.getManager().getXMessageInfo(fromGroupId, msgId);
        if (xMessage == null) return;

        // Types 1, 3, 4, 5 and 6 are forwarded; any other type, such as 2, matches no case and
        // nothing is sent.
        int msgType = xMessage.getMsgType();

        Map<String, Object> map = IMJsonUtils.getMapFromJsonObjStr(xMessage.getExtra());
        // For text messages the extra's "type" key picks the custom card kind; a missing key gives
        // -1 and the message is forwarded as plain text.
        int shareType = IMJsonUtils.getDataFromMap(map, "type", -1);

        // 根据消息类型转发
        switch (msgType) {
            // 文本消息
            case 1:
                // 自定义转发名片消息
                if (22 == shareType) {
                    // Every branch follows the same steps: a helper builds a new message for
                    // toGroupId from the original, isCustomer tags it for the target conversation,
                    // and the SDK forwards it.
                    XMessage ct = isCustomer(toGroupId,
                            VisitCardMsgHelper.createForwardMsg(toGroupId, isFriend, xMessage),
                            isFriend);
                    IMSDKManager.getInstance().forwardMsg(ct);

                    // 自定义转发自定义表情消息
                } else if (24 == shareType) {
                    XMessage ce = isCustomer(toGroupId,
                            EmotionMsgHelper.createEmotionForwardMsg(toGroupId, isFriend, xMessage),
                            isFriend);
                    IMSDKManager.getInstance().forwardMsg(ce);

                    // 分享信息转发
                } else if (21 == shareType) {
                    // Shared content carries a second key, "shareType", that picks the business
                    // kind. Example: an extra of {"type":21,"shareType":13} is forwarded as a red
                    // packet, while a shareType with no branch here sends nothing.
                    int businessType = IMJsonUtils.getDataFromMap(map, "shareType", -1);
                    // 分享产品转发
                    if (11 == businessType) {
                        XMessage cp = isCustomer(toGroupId,
                                ProductMsgHelper.createProductForwardMsg(toGroupId, isFriend, xMessage),
                                isFriend);
                        IMSDKManager.getInstance().forwardMsg(cp);

                        // 分享门店转发
                    } else if (12 == businessType) {
                        XMessage cs = isCustomer(toGroupId,
                                ShopMsgHelper.createShopForwardMsg(toGroupId, isFriend, xMessage),
                                isFriend);
                        IMSDKManager.getInstance().forwardMsg(cs);

                        // 分享红包转发
                    } else if (13 == businessType) {
                        XMessage cr = isCustomer(toGroupId,
                                RedPacketMsgHelper.createRedpacketForwardMsg(toGroupId, isFriend, xMessage),
                                isFriend);
                        IMSDKManager.getInstance().forwardMsg(cr);

                        // 分享优惠券转发
                    } else if (14 == businessType) {
                        XMessage cc = isCustomer(toGroupId,
                                CouponCentreMsgHelper.createCouponForwardMsg(toGroupId, isFriend, xMessage),
                                isFriend);
                        IMSDKManager.getInstance().forwardMsg(cc);

                        // 分享广告转发
                    } else if (15 == businessType) {
                        XMessage ca = isCustomer(toGroupId,
                                AdvMsgHelper.createAdvForwardMsg(toGroupId, isFriend, xMessage),
                                isFriend);
                        IMSDKManager.getInstance().forwardMsg(ca);

                        // 自定义活动转发
                    } else if (21 == businessType) {
                        // The return value of isCustomer is ignored here, which works because
                        // isCustomer changes and returns the same object.
                        XMessage ce = ActMsgHelper.createActForwardMsg(toGroupId, isFriend, xMessage);
                        isCustomer(toGroupId, ce, isFriend);
                        IMSDKManager.getInstance().forwardMsg(ce);
                    }

                    // 自定义转发话题消息
                } else if (25 == shareType) {
                    XMessage ct = isCustomer(toGroupId,
                            TopicMsgHelper.createTopicForwardMsg(toGroupId, isFriend, xMessage),
                            isFriend);
                    IMSDKManager.getInstance().forwardMsg(ct);
                } else {
                    // createTextMsg gets only the body, the target group and the friend flag, not
                    // the original message or its extra.
                    XMessage tm = isCustomer(toGroupId,
                            TextMsgHelper.createTextMsg(xMessage.getMsgBody(), toGroupId, isFriend),
                            isFriend);
                    IMSDKManager.getInstance().forwardMsg(tm);
                }
                break;
            //图片
            case 3:
                XMessage cp = isCustomer(toGroupId,
                        PictureMsgHelper.createPicForwardMsg(toGroupId, isFriend, xMessage),
                        isFriend);
                IMSDKManager.getInstance().forwardMsg(cp);
                break;
            //视频
            case 4:
                XMessage cv = isCustomer(toGroupId,
                        VideoMsgHelper.createVideoForwardMsg(toGroupId, isFriend, xMessage),
                        isFriend);
                IMSDKManager.getInstance().forwardMsg(cv);
                break;
            //位置
            case 5:
                XMessage cl = isCustomer(toGroupId,
                        LocationMsgHelper.createLocationForwardMsg(toGroupId, isFriend, xMessage),
                        isFriend);
                IMSDKManager.getInstance().forwardMsg(cl);
                break;
            //文件
            case 6:
                XMessage cf = isCustomer(toGroupId,
                        AttachMsgHelper.createAttachForwardMsg(toGroupId, isFriend, xMessage),
                        isFriend);
                IMSDKManager.getInstance().forwardMsg(cf);
                break;
        }
    }

    /**
     * 是否客服
     */
    private XMessage isCustomer(String toGroupId, XMessage xMessage, int isFriend) {
        // Changes the given message in place and returns it. A target conversation whose chatter
        // id is one of the two fixed ids gets classify 1, and an isFriend value of 5 sets the
        // group type to 5; any other input leaves the message as it was.
        long id = IMSDKManager.getInstance().getChatterId(toGroupId);
        if (id == 9999999999L || id == 9999999997L) {
            xMessage.setClassify(1);
        }
        if (isFriend == 5) {
            xMessage.setGroupType(5);
        }
        return xMessage;
    }

    /**
     * 发送多张图片
     */
    public void sendMorePicturesMsg(String groupId, List<String> pics, boolean isOriginal, int isFriend, Object extraObj) {
        // Passing "" as the base extra means extraObj alone builds the extra, and with a null
        // extraObj the extra is the empty string; the sender nickname comes from AppShare and
        // defaults to empty.
        String extra = initExtra("", extraObj);
        IMSDKManager.getInstance().sendMorePicturesMessage(groupId, pics, isOriginal, isFriend, extra, AppShare.get("GOMENICKNAME", ""));
    }

    /**
     * 发送多个文件
     *
     * @param groupId   群ID
     * @param msgList   文件路径
     */
    public void sendMoreFileMsg(String groupId, List<String> msgList, int isFriend, Object extraObj) {
        // Same extra rule as for pictures; note that this SDK call takes the extra before
        // isFriend.
        String extra = initExtra("", extraObj);
        IMSDKManager.getInstance().sendMoreFileMsg(groupId, msgList, extra, isFriend);
    }

    /**
     * 关系改变操作
     */
    private void doFriendShipChange(XMessage xMessage) {
        // Parses friendshipType, fromUserId and toUserId from the extra. A missing key throws
        // JSONException, which is printed and ends handling with nothing dispatched; a non-numeric
        // counterpart id throws NumberFormatException, which this catch does not cover.
        String extra = xMessage.getExtra();
        try {
            JSONObject object=new JSONObject(extra);
            // friendshipType 好友状态 0:请求加好友 1:同意加好友 2:解除好友
            String friendshipType=object.getString("friendshipType");
            String fromUserId=object.getString("fromUserId");
            String toUserId=object.getString("toUserId");
            long userId ;
            // The counterpart is whichever side is not the logged-in user. Example: if the current
            // user is 100 and the message goes from 100 to 200, the single chat with 200 is the
            // one updated.
            if(GomeUser.user().getUserId().equals(fromUserId)){
                userId=Long.parseLong(toUserId);
            }else {
                userId=Long.parseLong(fromUserId);
            }
            // Type "0" (request) only informs the listener; no conversation state changes.
            if("0".equals(friendshipType)){
                if(friendShipChangeListener!=null){
                    friendShipChangeListener.requestFriend(extra);
                }
            }else if("1".equals(friendshipType)){
                // Type "1" (accepted) finds the single chat with the counterpart, marks the user
                // as joined on their own action and clears its unread count, and only then tells
                // the listener.
                String groupIdBys = IMSDKManager.getInstance().getGroupIdBySuc(userId);
                IMSDKManager.getInstance().conversationGroupQuit(groupIdBys, MemberStatus.JoinIn,IMSDKHelper.SelfAction.Initiative);
                IMSDKManager.getInstance().resetUnReadCount(groupIdBys);
                if(friendShipChangeListener!=null){
                    friendShipChangeListener.agreeFriend(extra);
                }

            }else if("2".equals(friendshipType)){
                //获取groupId
                String groupIdBys = IMSDKManager.getInstance().getGroupIdBySuc(userId);
                // Type "2" (removed) marks the chat as quit by the other side and leaves the
                // unread count alone.
                IMSDKManager.getInstance().conversationGroupQuit(groupIdBys, MemberStatus.Quit,IMSDKHelper.SelfAction.Passivity);
                if(friendShipChangeListener!=null){
                    friendShipChangeListener.deleteFriend(extra);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群审核结果通知处理
     */
    private void doGroupNotify(XMessage xMessage) {
        // Acts only on reminderType "221" and "222"; other types are ignored, and any JSON
        // failure, including a missing reminderType or groupId, is swallowed without logging.
        try {
            final String extra = xMessage.getExtra();
            if (TextUtils.isEmpty(extra))
                return;
            final JSONObject object = new JSONObject(extra);
            String reminderType = object.getString("reminderType");
            if ("221".equals(reminderType)) {
                // The group id is read before posting, so a missing id throws and stops handling
                // before any state changes.
                final String groupId = object.getString("groupId");
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type 221 rejoins the group, clears the audit-rejected flag if a Group
                        // row exists, and broadcasts the audit change whether or not the row
                        // existed.
                        IMSDKManager.getInstance().conversationGroupQuit(
                                groupId, MemberStatus.JoinIn, IMSDKHelper.SelfAction.Initiative);
                        Realm realmL = Realm.getDefaultInstance();
                        Group group = realmL.where(Group.class).equalTo("groupId", groupId).findFirst();
                        if (group != null) {
                            realmL.beginTransaction();
                            group.setCheckNoPass(false);
                            realmL.copyToRealmOrUpdate(group);
                            realmL.commitTransaction();
                        }
                        ctx.sendBroadcast(new Intent("action_group_audit_change"));
                    }
                });

            } else if ("222".equals(reminderType)) {
                final String groupId = object.getString("groupId");
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type 222 marks the group as quit by the other side and sets the
                        // audit-rejected flag, creating the row when absent so screens that look
                        // the group up later still see the rejection.
                        IMSDKManager.getInstance().conversationGroupQuit(
                                groupId, MemberStatus.Quit, IMSDKHelper.SelfAction.Passivity);
                        Realm realmL = Realm.getDefaultInstance();
                        Group group = realmL.where(Group.class).equalTo("groupId", groupId).findFirst();
                        if (group != null) {
                            realmL.beginTransaction();
                            group.setCheckNoPass(true);
                            realmL.copyToRealmOrUpdate(group);
                            realmL.commitTransaction();
                        } else {
                            realmL.beginTransaction();
                            // The new row carries only the id and the flag; copyToRealmOrUpdate
                            // requires Group to have a primary key and updates a row with the same
                            // key instead of adding a second one.
                            Group group1 = new Group();
                            group1.setGroupId(groupId);
                            group1.setCheckNoPass(true);
                            realmL.copyToRealmOrUpdate(group1);
                            realmL.commitTransaction();
                        }
                        ctx.sendBroadcast(new Intent("action_group_audit_change"));
                    }
                });

            }
        } catch (JSONException e1) {
        }
    }

    /**
     * 处理CMD消息
     */
    private void doCMDMessageComing(XMessage message) {
        // Repeats the sender check made by the caller, so this method does nothing for other
        // senders. The extra supplies "type" and the group id, which defaults to an empty string.
        if (message.getSenderId() == Long.parseLong("3304481321")) {
            final Map<String, Object> map = IMJsonUtils
                    .getMapFromJsonObjStr(message.getExtra());
            int type = IMJsonUtils.getDataFromMap(map,
                    "type", -1);
            final String groupId = IMJsonUtils.getDataFromMap(map,
                    GROUP_ID, "");
            // Type 9 takes precedence over the body check: it only rejoins the group, and only
            // when a group id is present.
            if (type == Integer.parseInt("9")) {
                if (!TextUtils.isEmpty(groupId)) {
                    IMSDKManager.getInstance().conversationGroupQuit(groupId,
                            MemberStatus.JoinIn, IMSDKHelper.SelfAction.Initiative);
                }

            } else if ("groupinfo_update"
                    .equals(message.getMsgBody())) {
                // Group info updates carry modifyType; only "6" and "7" are handled, each by a
                // posted runnable that edits Realm on the main thread.
                String modifyType = IMJsonUtils.getDataFromMapStrict(map,
                        "modifyType", "");
                // 群成员变更
                if ("6".equals(modifyType)) {
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // For modifyType 6, the "user" map names the member involved; if that
                            // member is the logged-in user, the local Group row is deleted and the
                            // runnable returns without touching the count or broadcasting.
                            Map<String, String> userMap = IMJsonUtils
                                    .getDataFromMap(map, "user", new HashMap<String, String>());
                            if (userMap != null) {
                                String memberId = userMap.get("id");
                                if (memberId != null
                                        && memberId.equals(GomeUser.user().getUserId())) {
                                    Realm realmL = Realm.getDefaultInstance();
                                    Group group = realmL.where(Group.class)
                                            .equalTo("groupId", groupId).findFirst();
                                    // A missing row means nothing is deleted, and the return still
                                    // skips the count update.
                                    if(group!=null) {
                                        realmL.beginTransaction();
                                        group.removeFromRealm();
                                        realmL.commitTransaction();
                                    }
                                    return;
                                }
                            }
                            // For any other member the stored count goes up by one. Example:
                            // memberNum "12" becomes "13", and the broadcast carries memberCount
                            // "13".
                            Realm realmL = Realm.getDefaultInstance();
                            Group group = realmL.where(Group.class)
                                    .equalTo("groupId", groupId).findFirst();

                            if (group != null) {
                                String memberNum = group.getMemberNum();
                                // An empty stored count is left alone and no broadcast is sent,
                                // since there is nothing to increment.
                                if (!TextUtils.isEmpty(memberNum)) {
                                    realmL.beginTransaction();
                                    int i = Integer.parseInt(memberNum) + 1;
                                    group.setMemberNum(String.valueOf(i));
                                    realmL.copyToRealmOrUpdate(group);
                                    realmL.commitTransaction();

                                    Intent intent = new Intent(ACTION_GROUP_MEMBER_COUNT_CHANGE);
                                    intent.putExtra("groupId", groupId).putExtra("memberCount",
                                            String.valueOf(i));
                                    ctx.sendBroadcast(intent);
                                }
                            }
                        }
                    });

                } else if ("7".equals(modifyType)) {
                    // 群成员变更
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            Realm realmL = Realm.getDefaultInstance();
                            Group group = realmL.where(Group.class)
                                    .equalTo("groupId", groupId).findFirst();
                            if (group != null) {
                                String memberNum = group.getMemberNum();
                                if (!TextUtils.isEmpty(memberNum)) {
                                    realmL.beginTransaction();
                                    // modifyType 7 lowers the count by one with no floor. Example:
                                    // "12" becomes "11", and "0" would become "-1".
                                    int i = Integer.parseInt(memberNum) - 1;
                                    group.setMemberNum(String.valueOf(i));
                                    realmL.copyToRealmOrUpdate(group);
                                    realmL.commitTransaction();
                                    Intent intent = new Intent(ACTION_GROUP_MEMBER_COUNT_CHANGE);
                                    intent.putExtra("groupId", groupId).putExtra("memberCount",
                                            String.valueOf(i));
                                    ctx.sendBroadcast(intent);
                                }
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Handles every incoming message; the offline listener replays batches through it as well, so
     * live and offline messages follow the same order: notification, sender routing, group-type
     * handling, then screen listeners.
     */
    IMMessageListener iMessageListener = new IMMessageListener() {

        @Override
        public void newMessageComing(int onlineType, Object obj) {// 新消息到来


            final XMessage message = (XMessage) obj;
            try {
                // Notification comes first; a JSONException thrown there is printed and does not
                // stop the routing below.
                showNotification(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sender ids are compared as strings; at most one of the three handlers runs, and
            // messages from any other sender go straight to the group-type checks.
            if ("3304481321".equals(
                    String.valueOf(message.getSenderId()))) {
                doCMDMessageComing(message);
            } else if ("3364558010".equals(
                    String.valueOf(message.getSenderId()))) {
                doGroupNotify(message);
            } else if ("3413696485".equals(
                    String.valueOf(message.getSenderId()))) {
                doFriendShipChange(message);
            }

            if (message.getGroupType() == 1) {
                // Group type 1 looks up the conversation's chatter id into the shared field; only
                // the fixed id 3637479158 triggers the extra handling below.
                lChatterId = IMSDKManager.getInstance().getChatterId(message.getGroupId());
                if (lChatterId.longValue() == Long.parseLong("3637479158")) {
                    // intGroupStatus is posted so its Realm write runs on the main thread, while
                    // the extra below is parsed right away on the calling thread.
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            intGroupStatus(message);
                        }
                    });

                    String extra1 = message.getExtra().toString();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(extra1);
                        String type1 = jsonObject.getString("type");
                        // "type" 8 broadcasts a group dissolve with the group id and an initiative
                        // flag of true; "type" 7 broadcasts the member count action with only the
                        // group id and no count; a missing "type" or group id is printed and
                        // skipped.
                        if ("8".equals(type1)) {
                            Intent intent = new Intent();
                            intent.setAction("groupId_dissolve_success");
                            intent.putExtra(GROUP_ID, jsonObject.getString("groupId"));
                            intent.putExtra("groupId_dissolve_initiative", true);
                            ctx.sendBroadcast(intent);
                        } else if ("7".equals(type1)) {
                            Intent intent = new Intent(ACTION_GROUP_MEMBER_COUNT_CHANGE);
                            intent.putExtra(GROUP_ID, jsonObject.getString(GROUP_ID));
                            ctx.sendBroadcast(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else if (message.getGroupType() == 2) {
                // Group type 2: if the stored conversation is marked quit, it is set back to
                // joined on the user's own action when a message arrives in it.
                XConversation xConversation = IMSDKManager.getInstance().getConversation(message.getGroupId());
                if (xConversation != null && xConversation.getIsQuit() == 1) {
                    IMSDKManager.getInstance().conversationGroupQuit(message.getGroupId(),MemberStatus.JoinIn,IMSDKHelper.SelfAction.Initiative);
                }
            }

            // This early return comes after all handlers, so routing and notification happen even
            // when no screen listens.
            if (messageChangeListeners.size() == 0) {
                return;
            }
            // The single runnable walks the list when it runs, so it sees the list as it is then,
            // not as it was when posted.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (MessageChangeListener messageChangeListener : messageChangeListeners) {
                        messageChangeListener.onReceivedMessage(message);
                    }
                }
            });
        }

        @Override
        public void sendOutMessage(int onlineType, Object obj) {
            // Posted even when no listener is registered; the loop is then simply empty.
            final XMessage message = (XMessage) obj;
            //刷新所有对话框界面
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (MessageChangeListener messageChangeListener : messageChangeListeners) {
                        messageChangeListener.onSendedMessage(message);
                    }
                }
            });

        }
    };

    /**
     * Progress values are passed through unchanged, and the early return avoids posting when
     * nobody listens.
     */
    private IFileProgressCallBack upLoadProgressListener = new IFileProgressCallBack() {
        @Override
        public void progress(final int current, final int total, final XMessage message) {
            if (fileStatusChangeListeners.size() == 0) {
                return;
            }
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (FileStatusChangeListener fileChangeListener : fileStatusChangeListeners) {
                        fileChangeListener.onProgressChange(current,total, message);
                    }
                }
            });

        }
    };

    /**
     * Same body as the upload callback, so listeners receive both kinds through onProgressChange.
     */
    private IFileProgressCallBack downLoadProgressListener = new IFileProgressCallBack() {
        @Override
        public void progress(final int current, final int total, final XMessage message) {

            if (fileStatusChangeListeners.size() == 0) {
                return;
            }
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (FileStatusChangeListener fileChangeListener : fileStatusChangeListeners) {
                        fileChangeListener.onProgressChange(current,total, message);
                    }
                }
            });

        }
    };

    /**
     * Each message of a non-empty batch is fed, in order, to newMessageComing with the batch
     * status as its online type, so offline messages can also raise notifications and sounds; a
     * null or empty batch does nothing.
     */
    private IMOfflineMsgListener offlineMsgListener = new IMOfflineMsgListener() {
        @Override
        public void onOfflineMsgLoadSuccess(List<XMessage> messages,final int status) {
            if (messages != null && messages.size() > 0) {
                for (XMessage message : messages) {
                    iMessageListener.newMessageComing(status,message);
                }
            }
        }
    };

    /**
     * Detaches the incoming, send result and both progress callbacks from the SDK managers; the
     * screen listener lists and the friendship listener keep their entries.
     */
    public void removeListener() {
        IMManager.getManager().removeIMMessageListener(iMessageListener);
        IMSDKManager.getInstance().removeSendMsgCallBack(imCallBack);
        IMManager.getManager().removeDownLoadProgressListener(downLoadProgressListener);
        IMManager.getManager().removeUpLoadFileProgressListener(upLoadProgressListener);
    }

    /**
     * 添加消息监听
     */
    public void setMessageChangeListener(MessageChangeListener messageChangeListener) {
        // contains uses equals, so a listener equal to one already registered is not added a
        // second time.
        if (messageChangeListener != null && !messageChangeListeners.contains(messageChangeListener)) {
            messageChangeListeners.add(messageChangeListener);
        }
    }

    /**
     * 添加文件状态监听
     */
    public void setFileStatusListener(FileStatusChangeListener fileStatusListener) {
        // Same rule as for message listeners: null and duplicates are ignored.
        if (fileStatusListener != null && !fileStatusChangeListeners.contains(fileStatusListener)) {
            fileStatusChangeListeners.add(fileStatusListener);
        }
    }

    /**
     * 删除指定的监听器
     */
    public void removeFileStatusChangeListener(FileStatusChangeListener listener) {
        // Removes the first entry that is the very same object; the break leaves the loop right
        // after the list changes, which keeps the for-each iterator from failing on its next step.
        // A listener not in the list is ignored.
        for (FileStatusChangeListener fileChange : fileStatusChangeListeners) {
            if (fileChange != null && fileChange == listener) {
                fileStatusChangeListeners.remove(listener);
                break;
            }
        }
    }

    /**
     * 消息发送状态改变
     */
    private void onMessageStateChange(final XMessage xMessage) {
        // Posts one runnable per listener, capturing each listener now; a listener removed after
        // this call still receives the state change when its runnable runs.
        for (final MessageChangeListener listener : messageChangeListeners) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageStateChange(xMessage);
                }
            });

        }
    }

    /**
     * 删除指定的监听器
     */
    public void removeMessageChangeListener(MessageChangeListener listener) {
        // Same identity match and break as for file listeners.
        for (MessageChangeListener messageChange : messageChangeListeners) {
            if (messageChange != null && messageChange == listener) {
                messageChangeListeners.remove(listener);
                break;
            }
        }
    }

    /**
     * Skips CMD messages, messages with status 1, friendship messages and group-type-2 messages
     * from 3637479158. Then it looks up the chatter id: a discount conversation gets its own
     * system notification at once, and every remaining message, that one included, takes one of
     * two paths, a posted system notification when the app is in the background or the screen is
     * off, otherwise vibration and a sound. A JSONException from the discount block leaves this
     * method and skips both paths.
     */
    private void showNotification(final XMessage message) throws JSONException {
        if ("3304481321".equals(
                String.valueOf(message.getSenderId()))) {// cmd不提醒
            return;

        }
        if (message.getMsgStatus() == 1) {
            return;

        }
        if ("3413696485".equals(String.valueOf(message.getSenderId()))) {// 好友状态不提醒
            return;
        }

        if (message.getGroupType()
                == 2
                && message.getSenderId() == Long
                .parseLong("3637479158")) {
            return;

        }

        // lChatterId is a shared field, also written by newMessageComing; posted Runnables read
        // the copy taken here.
        lChatterId = IMSDKManager.getInstance().getChatterId(
                message.getGroupId());
        final Long chatterId = lChatterId;
        // Discount notices need extUrl, contentTitle and contentText in the extra; there is no
        // return after this block, so the same message also goes on to the normal notification or
        // sound path.
        if (lChatterId.longValue() == Long.parseLong("2100594484")) {
            // 优惠通知提醒
            String extra1 = message.getExtra().toString();
            JSONObject jsonObject = new JSONObject(extra1);
            Intent intent  = new Intent(ctx, GWebViewActivity.class);
            intent.putExtra("url", jsonObject.getString("extUrl"));
            intent.putExtra("title", "");

            // Request code 2 keeps this PendingIntent apart from the chat notification's, which
            // uses request code 1.
            PendingIntent contentIntent = PendingIntent.getActivity(ctx, 2,
                    intent, 0);

            NotificationManager notificationManager = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    ctx);
            builder.setContentTitle(jsonObject
                    .getString("contentTitle"));
            builder.setContentText(jsonObject
                    .getString("contentText"));
            builder.setContentIntent(contentIntent);
            builder.setWhen(System.currentTimeMillis());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
            // Sound and vibration come from the system defaults, and the small icon is given with
            // level 0.
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.add_icon, 0);

            Notification notification = builder.build();
            // Assigns rather than ORs, so auto-cancel is the only flag set here and the notice
            // disappears when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            // Post-increment gives each discount notice a new id (100, then 101, and so on), so
            // earlier ones stay in the shade; the counter is static and starts again at 100 when
            // the process restarts.
            notificationManager.notify(DiscountNotifyId++, notification);

        }
        if (pm == null) {
            pm = (PowerManager) ctx
                    .getSystemService(Context.POWER_SERVICE);
        }
        // Either condition sends the message to a system notification; only a foreground app with
        // the screen on gets the direct vibration and sound path.
        boolean screenOn = pm.isScreenOn();
        if (NewMessageNotifier.isBackground(ctx) || !screenOn) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // This runs on the main thread and uses chatterId, the value captured when
                    // the message was handled, so later messages do not affect it.
                    XConversation xConversation = IMSDKManager.getInstance().getConversation(message.getGroupId());
                    if (xConversation != null) {
                        // A message whose conversation is not stored yet gets no notification on
                        // this path, while the foreground path treats a missing conversation as
                        // not shielded. Shielded conversations and six fixed chatter ids end here;
                        // the same six ids are silent on the foreground path.
                        int isShield = xConversation.getIsShield();
                        // 屏蔽的会话及以下会话不通知
                        if (isShield == 1
                                || chatterId
                                .longValue() == Long.parseLong("3364558010")
                                || chatterId.longValue() == Long
                                .parseLong("3442372661")
                                || chatterId.longValue() == Long
                                .parseLong("3637479158")
                                || chatterId.longValue() == Long
                                .parseLong("3361218488")
                                || chatterId.longValue() == Long
                                .parseLong("3265432321")
                                || chatterId.longValue() == Long
                                .parseLong("3288510942")) {
                            return;
                        }

                        String msgStrTmp = "";
                        // Trims, removes every space and keeps at most 70 characters. Example: "
                        // hi there " becomes "hithere", and a 100-character body keeps its first
                        // 70.
                        if (message.getMsgBody().toString().trim().replaceAll(" ", "").length() > 70) {
                            msgStrTmp = message.getMsgBody().toString().trim().replaceAll(" ", "").substring(0, 70);
                        } else {
                            msgStrTmp = message.getMsgBody().toString().trim().replaceAll(" ", "");
                        }

                        Intent intent = null;
                        // For chatter 3964330598 the intent depends on reminderType: "521" opens
                        // ReminderActivity with type "5211" and a url, "531" with type "5311" and
                        // a product id; any other type, or a JSON error, leaves the intent null.
                        if (chatterId.longValue() == Long.parseLong("3964330598")) {
                            try {
                                String extra1 = message.getExtra().toString();
                                JSONObject jsonObject = new JSONObject(extra1);
                                String type  = jsonObject.getString("reminderType");
                                if(type.equals("521")){
                                    intent = new Intent(ctx,ReminderActivity.class);
                                    intent.putExtra("ReminderType","5211");
                                    intent.putExtra("url",jsonObject.getString("extUrl"));
                                    intent.putExtra("groupId", message.getGroupId());
                                }else if(type.equals("531")){
                                    intent = new Intent(ctx,ReminderActivity.class);
                                    intent.putExtra("ReminderType","5311");
                                    intent.putExtra("productId",jsonObject.getString("productId"));
                                    intent.putExtra("groupId", message.getGroupId());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (chatterId.longValue() == Long.parseLong("2128069115")) {

                            // For chatter 2128069115 the extra feeds a PushH5Activity: a
                            // UTF-8-decoded h5_url, the title, the content and an icon url.
                            intent = new Intent(ctx, PushH5Activity.class);
                            String extra1 = message.getExtra();
                            Map<String, Object> dataMap = null;
                            if (!TextUtils.isEmpty(extra1)) {
                                dataMap = IMJsonUtils
                                        .getMapFromJsonObjStr(extra1);
                            }
                            String h5Url = IMJsonUtils
                                    .getDataFromMap(dataMap,
                                            "h5_url", "");
                            String title = IMJsonUtils
                                    .getDataFromMap(dataMap,
                                            "title", "");
                            String content = IMJsonUtils
                                    .getDataFromMap(dataMap,
                                            "content", "");
                            intent.putExtra("url", CommonUtils
                                    .decodeWithUTF8(h5Url));
                            intent.putExtra("title", title);
                            // Strips escaped paragraph and break tags from the preview text, which
                            // only the text-message content below uses; the intent's content extra
                            // comes from the map instead. Example: "&lt;p&gt;Hi&lt;/p&gt;" becomes
                            // "Hi".
                            if (!TextUtils.isEmpty(msgStrTmp)) {
                                msgStrTmp = msgStrTmp.replaceAll(
                                        "&lt;p&gt;", "")
                                        .replaceAll(
                                                "&lt;br/&gt;", "")
                                        .replaceAll("&lt;/p&gt;",
                                                "");
                            }
                            intent.putExtra("content", content);
                            String iconUrl = "";
                            try {
                                // iconUrl stays empty when imgs is missing, is not a JSON array or
                                // is empty, since each of these throws JSONException here.
                                String jsonArrayStr = IMJsonUtils
                                        .getDataFromMap(dataMap,
                                                "imgs", "");
                                JSONArray jsonArray = new JSONArray(
                                        jsonArrayStr);
                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(0);
                                iconUrl = CommonUtils
                                        .decodeWithUTF8(jsonObject
                                                .getString("img_url"));
                            } catch (JSONException e) {

                            }
                            intent.putExtra("iconUrl", iconUrl);
                        } else {

                            intent = new Intent(ctx, MainActivity.class);
                            intent.putExtra("main_activity_tag", 4);
                        }

                        // 新建通知点击后的pendingintent
                        PendingIntent contentIntent = PendingIntent
                                .getActivity(
                                        ctx,
                                        1,
                                        intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);

                        // Request code 1 with FLAG_UPDATE_CURRENT means all chat notices share one
                        // PendingIntent, whose extras are replaced by those of the latest message.
                        NotificationManager notificationManager = (NotificationManager) ctx
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                                ctx);
                        // Text messages whose extra has "type" 21, 22, 24, 25 or 26 show a generic
                        // line, other "type" values get no content text, and those without "type"
                        // show the trimmed body, except chatter 2025748358, which gets a fixed
                        // reply line; an unparsable extra falls back to the body. Types 2 to 6 get
                        // fixed lines, and any other type gets no content text.
                        switch (message.getMsgType()) {
                            case 1:
                                String extra1 = message.getExtra().toString();
                                try {
                                    JSONObject jsonObject = new JSONObject(extra1);
                                    if(jsonObject.has("type")){
                                        int type = jsonObject.getInt("type");
                                        if (type == 22) {
                                            builder.setContentText("您收到一条消息");
                                        }else if(type == 21){
                                            builder.setContentText("您收到一条消息");
                                        }
                                        else if (type == 25) {
                                            builder.setContentText("您收到一条消息");
                                        }
                                        else if (type == 24) {
                                            builder.setContentText("您收到一条消息");
                                        }
                                        else if (type == 26) {
                                            builder.setContentText("您收到一条消息");
                                        }
                                    }else{
                                        // The parsed long is boxed to Long before the call, so
                                        // equals compares the two values.
                                        if(chatterId.equals(Long.parseLong("2025748358"))){
                                            builder.setContentText("你收到一条圈子回复");
                                        }else{
                                            builder.setContentText(msgStrTmp);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    builder.setContentText(msgStrTmp);
                                }
                                break;
                            case 2:
                                builder.setContentText("您收到一条语音");
                                break;
                            case 3:
                                builder.setContentText("您收到一张图片");
                                break;
                            case 4:
                                builder.setContentText("您收到一条视频");
                                break;
                            case 5:
                                builder.setContentText("您收到一个定位");
                                break;
                            case 6:
                                builder.setContentText("您收到一条文件");
                                break;
                        }
                        // The title is fixed, and the small icon comes from another module's
                        // resources.
                        builder.setContentTitle("示例应用");
                        builder.setContentIntent(contentIntent);
                        builder.setWhen(System.currentTimeMillis());
                        builder.setPriority(Notification.PRIORITY_DEFAULT);
                        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                                .setSmallIcon(com.mx.pay.R.drawable.ic_launcher);

                        Notification notification = builder.build();
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        // A fixed id means each new chat notice replaces the previous one, so only
                        // the latest is shown.
                        notificationManager.notify(19802, notification);
                    }
                }
            });

        } else {
            // 以下会话无提示音
            if (lChatterId
                    .longValue() == Long.parseLong("3364558010")
                    || lChatterId.longValue() == Long
                    .parseLong("3442372661")
                    || lChatterId.longValue() == Long
                    .parseLong("3637479158")
                    || lChatterId.longValue() == Long
                    .parseLong("3361218488")
                    || lChatterId.longValue() == Long
                    .parseLong("3265432321")
                    || lChatterId.longValue() == Long
                    .parseLong("3288510942")) {
                // These six chatter ids get neither vibration nor sound while the app is in front
                // with the screen on.
                return;
            }

            // An alert fires at most once per 3000 ms, measured from the last time a message
            // passed this check. Example: a pass at 0 ms silences messages at 1000 and 2500 ms,
            // and the one at 3200 ms passes again. notifyTime is set before the shield check, so a
            // shielded message also restarts the window.
            if (System.currentTimeMillis() - notifyTime < 3000)
                return;
            notifyTime = System.currentTimeMillis();
            // 屏蔽的会话不提醒 (the first message of a new conversation comes before the conversation is
            // stored, and a device may have no notification sound: neither may stop the message)
            if (IMSDKManager.getInstance().getConversation(message.getGroupId()) == null || IMSDKManager.getInstance().getConversation(message.getGroupId()).getIsShield() != 1) {
                // 震动
                Vibrator vibrator = (Vibrator) ctx
                        .getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 500 ms; the app needs the VIBRATE permission for this call.
                vibrator.vibrate(500);
                // 声音提醒
                Uri uri = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The ringtone plays only when one is returned; the vibration above happens either
                // way.
                Ringtone r = RingtoneManager.getRingtone(ctx, uri);
                if (r != null) r.play();
            }

        }
    }

    /**
     * 通知时间
     */
    private long notifyTime = 0L;

    /**
     * 当前程序是否在后台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        // Only the entry whose process name equals the package name is checked; any importance
        // other than foreground counts as background. If no entry matches, or the system lists
        // none (null), the app is treated as foreground, and the message goes on to the screens.
        if (appProcesses == null) {
            return false;
        }
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                // Logs the importance and the context's class on every check, tagged with the
                // package name.
                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcess.importance
                        != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Builds a GroupStatus from the message extra, then clears the stored entries with the same
     * filter whose msgId differs from this message. A notice already kept (msgId is its key) is not kept again.
     */
    public void intGroupStatus(XMessage message) {
        // Runs on the main thread when posted from newMessageComing. The extra is parsed first, so
        // an unparsable extra stores nothing.
        String extra1 = message.getExtra().toString();
        try {
            JSONObject jsonObject = new JSONObject(extra1);
            Realm realmL = Realm.getDefaultInstance();
            if (realmL.where(GroupStatus.class).equalTo("msgId", message.getMsgId()).count() > 0) {
                return; // delivered again: live and in the IM login's pull of the unread notices
            }
            realmL.beginTransaction();
            // The new row is filled by GroupStatusHelper, and the query below excludes it by
            // msgId, so it survives. Example: stored rows A and B with filter f plus new row C
            // with filter f leave only C.
            GroupStatus groupStatus = realmL.createObject(GroupStatus.class);
            GroupStatusHelper.createGroupStatus(groupStatus, message, jsonObject);
            realmL.where(GroupStatus.class)
                    .equalTo("filter", groupStatus.getFilter())
                    .notEqualTo("msgId", message.getMsgId())
                    .findAll()
                    .clear();
            realmL.commitTransaction();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds rows with the same filter but another msgId, asks the SDK to delete every entry of
     * mList whose msgId matches one of them, then deletes those rows in one transaction; with no
     * such rows nothing happens.
     */
    private void deleteMsgByFilter(GroupStatus groupStatus, XMessage message) {
        Realm realmL = Realm.getDefaultInstance();
        RealmResults<GroupStatus> statusList = realmL.where(GroupStatus.class)
                .equalTo("filter", groupStatus.getFilter())
                .notEqualTo("msgId", message.getMsgId())
                .findAll();

        if (!statusList.isEmpty()) {
            // The nested loops compare every stale row with every listed message, so the work
            // grows with the product of the two sizes.
            for (int i = 0; i < statusList.size(); i++) {
                for (int j = 0; j < mList.size(); j++) {
                    if (statusList.get(i).getMsgId().equals(mList.get(j).getMsgId())) {
                        IMSDKManager.getInstance().delMessage(mList.get(j));
                    }
                }
            }
            realmL.beginTransaction();
            statusList.clear();
            realmL.commitTransaction();
        }
    }

    /**
     * 获取用户信息, 并保存到Realm
     */
    private void loadUserInfo(final long userId) {
        // Fetches another user's profile with Retrofit and upserts it as a User row; network and
        // server errors are ignored, leaving any stored row as it was.
        ServiceFactory.getInstance().createService(UserService.class)
                .getOtherUserInfo(userId)
                .enqueue(new ApiCallback<UserInfoResponse>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // 获取用户信息失败
                    }

                    @Override
                    protected void onError(int statusCode, String errorMessage, Retrofit requestInfo) {
                        // 获取用户信息失败
                    }

                    @Override
                    protected void onSuccess(Response<UserInfoResponse> response, Retrofit requestInfo) {
                        // A response counts only when the HTTP call succeeded and the body's
                        // message is empty; any message text is treated as a failure.
                        if (!response.isSuccess() || !TextUtils.isEmpty(response.body().getMessage())) {
                            return;
                        }

                        UserInfoEntity info = response.body().getData();
                        UserEntity userEntity = info.getUser();
                        if (userEntity != null) {
                            ExpertInfoEntity expertInfoEntity = info.getExpertInfo();
                            User user = new User();
                            // Example: a user with id 42 is stored with userId "42" and imId
                            // "b_42"; a missing face url becomes an empty string, and missing
                            // expert info means not an expert.
                            user.setUserId(String.valueOf(userEntity.getId()));
                            user.setUserName(userEntity.getNickname());
                            user.setImId("b_" + userEntity.getId());
                            user.setUserPic(userEntity.getFacePicUrl() == null ? "" : userEntity.getFacePicUrl());
                            user.setIsExpert(expertInfoEntity != null && expertInfoEntity.isExpert());
                            // copyToRealmOrUpdate replaces a stored User with the same key, so
                            // repeated loads refresh the row instead of adding another.
                            Realm realmL = Realm.getDefaultInstance();
                            realmL.beginTransaction();
                            realmL.copyToRealmOrUpdate(user);
                            realmL.commitTransaction();
                        }
                    }
                });
    }



}
