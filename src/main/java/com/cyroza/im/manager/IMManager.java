/*
 * Acts as a single app-side entry point over a bound IM service. doInit stores the application
 * context, restores a cached uid and starts binding. onServiceConnected then registers this object
 * as the remote callback and builds the Sender and IMFileSender that most public methods delegate
 * to. Each delegating method checks for null first, so calls made before the connection do
 * nothing. Incoming data reaches onMessage, which forwards listed types to the Sender, handles
 * login, message, notice and time types itself, and then passes the payload to listeners
 * registered per type. Other methods read SQLiteDB directly or build local and server paths for
 * image, voice and video attachments.
 */
package com.cyroza.im.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMAidlCallback;
import com.cyroza.im.IMRemote;
import com.cyroza.im.binder.MsgBusiness;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.Data;
import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.filemanager.fileconnect.IMFileSender;
import com.cyroza.im.manager.attach.download.downloadMain;
import com.cyroza.im.manager.base.IConversationListener;
import com.cyroza.im.manager.base.ICopyVideoInThreadCallback;
import com.cyroza.im.manager.base.IFileProgressCallBack;
import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.base.IMMessageListener;
import com.cyroza.im.manager.base.IMOfflineMsgListener;
import com.cyroza.im.manager.base.INetChangeListener;
import com.cyroza.im.manager.base.IProgressCallBack;
import com.cyroza.im.manager.base.OnMessageListener;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.mutils.PreferenceCache;
import com.cyroza.im.manager.thread.XExecutorFactory;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.model.XNotice;
import com.cyroza.im.model.XPushMessage;
import com.cyroza.im.model.XResult;
import com.cyroza.im.model.XUser;
import com.cyroza.im.model.notice.XRevokeNotice;
import com.cyroza.im.utils.MessageUtils;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the AIDL callback stub so the remote service can call onMessage on it, and implements
 * ServiceConnection so that bindService can pass this same instance to receive connect and
 * disconnect events.
 */
public class IMManager extends IMAidlCallback.Stub implements ServiceConnection {

    /**
     * Maps each registered listener to the data types it wants. onMessage copies this map under
     * its lock before iterating, and registering a listener again replaces its earlier type list.
     */
    private HashMap<OnMessageListener, List<Integer>> map = new HashMap<OnMessageListener, List<Integer>>();
    /**
     * Assigned in onServiceConnected and set to null in onServiceDisconnected. isRemoteBind
     * requires it to be non-null together with isBind.
     */
    private IMRemote remote;
    private Context context;
    private boolean isBind = false;

    /**
     * Starts as an empty XUser and is replaced by setUser. doCloseAppByMX sets it to null, after
     * which getIMUid returns 0 and getCustomerGroupId returns an empty string.
     */
    private XUser user = new XUser();

    private DataManager dataManager;

    /**
     * Created only in onServiceConnected, so it stays null until the service binds; getSender logs
     * each time it is still null.
     */
    private Sender sender;

    /**
     * Built from sender when the service connects. Every upload and download method checks it for
     * null and does nothing, or returns -1 for a state query, until then.
     */
    private IMFileSender fileSender;

    /**
     * Lazily created by getManager, which is synchronized so that concurrent first calls produce a
     * single instance.
     */
    private static IMManager manager;

    private IMManager() {
    }

    /**
     * 获取IMManager的实例
     */
    public static synchronized IMManager getManager() {
        if (manager == null) {
            manager = new IMManager();
        }
        return manager;
    }

    /***************************************** 初始化参数Start *****************************************************/

    /**
     * 初始化并绑定IM服务
     *
     * @param context
     */
    public void doInit(Context context) {

        // Keeps the application-wide context instead of the caller's, because this singleton lives
        // for the whole process; onServiceDisconnected later rebinds with it.
        this.context = context.getApplicationContext();
        // The PreferenceCache object itself is discarded; it is constructed with the context
        // before any of the static PreferenceCache getters below are used.
        new PreferenceCache(context);
        dataManager = new DataManager(context);
        // 初始化已缓存的用户
        long uid = PreferenceCache.getIMUid();
        // A cached uid of 0 or less counts as none, so dataManager gets no user until doParam
        // supplies one.
        if (uid > 0) {
            dataManager.setUser(new XUser(uid));
        }
        // Binding completes asynchronously. sender and remote remain null until onServiceConnected
        // runs, so sender-based methods called right after doInit return without effect.
        bindService(context);
    }

    /**
     * 设置用户及登录参数
     *
     * @param uid
     */
    public boolean doParam(long uid, String appID, String urlPrefix, String bsToken, long bsTokenValidity) {
        boolean isSetSuccess = false;
        // Masks the token in the log: an empty token logs as empty and any other value logs as
        // asterisks.
        Logger.wForWrite("mUid :" + uid + "  appid : " + appID + " urlPrefix :" + urlPrefix + "token :" + (TextUtils.isEmpty(bsToken) ? "" : "******") + "  tokenValidity: " + bsTokenValidity);
        // All four checks must pass. For example, uid 0 or an empty appID returns false without
        // touching the user, the preference cache or the sender.
        if (uid > 0 && !TextUtils.isEmpty(appID) && !TextUtils.isEmpty(urlPrefix) && !TextUtils.isEmpty(bsToken)) {

            isSetSuccess = setUser(new XUser(uid), appID);
            Logger.e("doParam : setuser result  " + isSetSuccess);
            if (isSetSuccess) {
                // Parameters are persisted only after setUser succeeds, which lets
                // onServiceConnected replay them from PreferenceCache on every new connection.
                PreferenceCache.setUidAppID(uid, appID, urlPrefix, bsToken, bsTokenValidity);
                if (getSender() != null) {
                    // Skipped while the service is unbound. onServiceConnected calls doParam again
                    // with the cached values, and that call reaches this line once sender exists.
                    getSender().initLoginParam(uid);
                }
            }
        } else {
            Logger.e("doParam exception return null  ");

        }
        return isSetSuccess;
    }

    /**
     * 按消息类型注册监听器
     */
    public void setIMListener(OnMessageListener listener, Integer... type) {
        // A call with no types passes an empty array, not null, so the listener is stored with an
        // empty list and no onMessage type will match it. Only an explicit null skips
        // registration.
        if (type != null) {
            synchronized (map) {
                // The listener is the key, so registering the same listener twice replaces its
                // type list rather than merging the two lists.
                map.put(listener, Arrays.asList(type));
            }
        }

    }

    /**
     * 移除IM监听器
     */
    public void removeIMListener(OnMessageListener listener) {
        synchronized (map) {
            if (map.containsKey(listener)) {
                map.remove(listener);
            }
        }
    }

    /**
     * 获取全局上下文
     *
     * @return
     */
    public Context getAppContext() {
        return this.context;
    }

    /**
     * 设置聊天记录（后台返回）的监听
     *
     * @param msgListener
     */
    public void setIMMessageListener(IMMessageListener msgListener) {
        // Listener storage for this and the following Muc-based setters lives in Muc rather than
        // the sender, so these work even before the service binds.
        Muc.getInstance().setMsgChangeListener(msgListener);
    }

    /**
     * 移除 聊天记录监听（后台返回）
     */
    public void removeIMMessageListener(IMMessageListener imMessageListener) {
        Muc.getInstance().removeMsgChangeListener(imMessageListener);
    }

    /**
     * 设置接受离线消息的监听
     *
     * @param offlineMsgListener
     */
    public void setIMOfflineMsgListener(IMOfflineMsgListener offlineMsgListener) {
        Muc.getInstance().setIMOfflineMsgListener(offlineMsgListener);
    }

    /**
     * 移除接受离线消息的监听
     */
    public void removeIMOfflineMsgListener() {
        Muc.getInstance().removeIMOfflineMsgListener();
    }

    /**
     * 设置 发送消息回调callback
     *
     * @param callback
     */
    public void setSendMsgCallBack(IMCallBack callback) {
        // Does nothing before the service binds, because the callback is kept on the sender; it is
        // not remembered for a later connection.
        if (getSender() != null) {
            getSender().setSendMsgCallBack(callback);
        }
    }

    /**
     * 移除 监听消息发送状态
     */
    public void removeSendMsgCallBack(IMCallBack callBack) {
        if (getSender() != null) {
            getSender().removeSendMsgCallBack(callBack);
        }
    }

    /**
     * 设置IM连接时监听器
     *
     * @param onNetChange
     */
    public void setIMNetChangeListener(INetChangeListener onNetChange) {
        Muc.getInstance().setNetChangeListener(onNetChange);
    }

    /**
     * 移除IM连接时监听器
     */
    public void removeIMNetChangeListener() {
        Muc.getInstance().removeNetChangeListener();
    }

    /**
     * 设置会话的监听器
     *
     * @param conversationListener
     */
    public void setIMConversationListener(IConversationListener conversationListener) {
        Muc.getInstance().setConversationListener(conversationListener);
    }

    /**
     * 移除会话的监听器
     */
    public void removeIMConversationListener() {
        Muc.getInstance().removeConversationListener();
    }

    /**
     * 保存会话的草稿
     *
     * @param xMessage
     */
    public void setGroupDraftMsg(XMessage xMessage) {
        // Saving a draft goes through the sender, while getDraftMsg reads the database directly. A
        // draft can therefore be read before binding but not saved.
        if (getSender() != null) {
            getSender().setGroupDraftMsg(xMessage);
        }
    }

    /**
     * 获取草稿箱的内容
     *
     * @param groupId
     */
    public String getDraftMsg(String groupId) {
        // An unknown groupId yields an empty string rather than null.
        XConversation draft = SQLiteDB.get().getConversationInfo(groupId);
        if (draft != null) {
            return draft.getMsgDraft();
        }
        return "";
    }

    /**
     * 清除草稿箱的内容
     * groupId ： 群聊或会话ID
     * <p/>
     * true IM SDK 清除草稿箱成功，false IM SDK 清除草稿箱失败
     */
    public boolean clearDraftMsg(String groupId) {
        // A false result also covers the unbound case, not only a failed clear.
        if (getSender() != null) {
            return getSender().clearDraftMsg(groupId);
        }
        return false;
    }

    /**
     * 更新消息状态，状态取值范围 -4 到 0
     *
     * @param groupId
     * @param msgId
     * @param status
     */
    public void setXMessageStatus(String groupId, String msgId, int status) {
        // Each invalid argument returns silently. Empty ids, or a status outside -4..0 such as 1
        // or -5, leave the database untouched.
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        if (msgId == null || TextUtils.isEmpty(msgId)) {
            return;
        }
        if (status < -4 || status > 0) {
            return;
        }
        SQLiteDB.get().updateMessageStatus(groupId, msgId, status);
    }

    /**
     * 根据消息状态来获取 消息列表
     *
     * @param groupId
     * @param status
     * @return
     */
    public List<XMessage> getMessageListByStatus(String groupId, int status) {
        // Looks in the in-memory conversation map first and asks the sender only on a miss; with
        // no sender it returns null.
        XConversation cv = Muc.getInstance().mapGroupList.get(groupId);
        if (cv == null) {
            if (getSender() != null) {
                cv = getSender().getGroupById(groupId);
            } else {
                return null;
            }
        }
        // Queries only the unread window. With maxSeq 10 and readSeq 7, it asks for seqs 8 through
        // 10. When maxSeq is not above readSeq, it returns null instead of an empty list.
        return cv.getMaxSeq() > cv.getReadSeq() ? SQLiteDB.get().getMessageListByMessageStatus(groupId, status, cv.getMaxSeq(), cv.getReadSeq() + 1) : null;
    }

    /**
     * 根据关键字搜索 本地对应会话 的消息列表
     *
     * @param groupId
     * @param key
     * @return
     */
    public List<XMessage> getMessageListByKeyWord(String groupId, String key) {
        // Starts with an empty list, so an empty key returns a non-null empty list without
        // querying.
        List<XMessage> mList = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            mList = SQLiteDB.get().getMessageListByKeyWord(groupId, key);
        }
        return mList;
    }

    /**
     * 根据关键字搜索所有会话将结果返回
     *
     * @param key
     * @return
     */
    public Map<XConversation, List<XMessage>> searchMessageMapByKeyWord(String groupId, String key) {
        Map<XConversation, List<XMessage>> mList = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            Collection<XConversation> mValues = Muc.getInstance().mapGroupList.values();
            for (XConversation con : mValues) {
                // Only conversations whose isQuit is 0 are searched, and those without hits are
                // left out. An empty map therefore means no match, no cached conversations or an
                // empty key.
                if (con.getIsQuit() == 0) {
                    List<XMessage> msgList = getMessageListByKeyWord(con.getGroupId(), key);
                    if (msgList != null && msgList.size() > 0) {
                        mList.put(con, msgList);
                    }
                }
            }
        }
        return mList;
    }

    /**
     * 根据关键字获取结果的记录数
     *
     * @param key
     * @return
     */
    public Map<XConversation, Long> getCountByKeyWord(final String key) {
        Map<XConversation, Long> searchResultCount = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            Collection<XConversation> mValues = Muc.getInstance().mapGroupList.values();
            for (XConversation con : mValues) {
                if (con.getIsQuit() == 0) {
                    // Counts hits per conversation in the database instead of loading the
                    // messages; skipped conversations and zero counts are absent from the map.
                    long count = SQLiteDB.get().getCountByKeyWord(con.getGroupId(), key);
                    if (count > 0) {
                        searchResultCount.put(con, count);
                    }
                }
            }
        }
        return searchResultCount;
    }

    /**
     * 根据msgtype获取对应的分页数据
     *
     * @param groupId
     * @param msgtype
     * @param start
     * @param end
     * @return
     */
    public List<XMessage> getAttachMessageListByGroupId(String groupId, int msgtype, long start, long end) {
        List<XMessage> msgList = new ArrayList<>();
        // An empty groupId returns an empty list without querying.
        if (!TextUtils.isEmpty(groupId)) {
            msgList = SQLiteDB.get().getAttachMessageListByGroupId(groupId, msgtype, start, end);
        }
        return msgList;
    }

    /**
     * 根据msgtype获取所有会话内对应的分页数据
     *
     * @param msgtype
     * @param start
     * @param end
     * @return
     */
    public List<XMessage> getAttachMessageList(int msgtype, long start, long end) {
        List<XMessage> msgList = new ArrayList<>();
        // start and end are applied to each conversation separately, not to the merged total. For
        // example, a range of 0 to 20 over three conversations can return up to three pages
        // combined.
        Collection<XConversation> mValues = Muc.getInstance().mapGroupList.values();
        for (XConversation con : mValues) {
            if (con.getIsQuit() == 0) {
                List<XMessage> msgTempList = SQLiteDB.get().getAttachMessageListByGroupId(con.getGroupId(), msgtype, start, end);
                if (msgTempList != null && !msgTempList.isEmpty()) {
                    msgList.addAll(msgTempList);
                }
            }
        }
        // The merged list, in map iteration order, is passed through MessageUtils.handleMessage
        // before it is returned.
        MessageUtils.handleMessage(msgList);
        return msgList;
    }

    /***************************************** 初始化参数End *****************************************************/

    /******************************************
     * 发送消息的Start
     *****************************************************/

    /**
     * 发送普通聊天消息  || 发消息入口
     *
     * @param message
     */
    public void sendMessage(XMessage message, IMCallBack mListener) {
        if (message == null) {
            return;
        }
        if (getSender() == null) {
            return;
        }
        // Dispatches by type. Types 2 to 5 go to the sender's sub-thread methods, and every other
        // type, including 1 and 6, goes through plain sendMessage. A null message or a missing
        // sender returns without calling the listener.
        switch (message.getMsgType()) {
            case 1:// 文字消息
                getSender().sendMessage(message, mListener);
                break;
            case 2:// 语音消息
                getSender().sendVoiceInSubThread(message, mListener);
                break;
            case 3:// 图片消息
                getSender().sendImageInSubThread(message, null, mListener);
                break;
            case 4:// 视频消息
                getSender().sendVideoInSubThread(message, null, mListener);
                break;
            case 5:// 位置消息
                getSender().sendLocationInSubThread(message, mListener);
                break;
            case 6:
                getSender().sendMessage(message, mListener);
                break;
            default:
                getSender().sendMessage(message, mListener);
                break;
        }
    }

    /**
     * 撤销消息
     */
    public void revokeMessage(XMessage message, String msgId, IMCallBack mListener) {
        if (getSender() != null) {
            getSender().revokeMessage(message, msgId, mListener);
        }
    }

    /**
     * 转发消息
     */
    public void forwardMessage(XMessage message, IMCallBack mListener) {
        // Forwarding always uses plain sendMessage, whatever the message type, unlike the type
        // switch in sendMessage.
        if (message != null && getSender() != null) {
            getSender().sendMessage(message, mListener);
        }
    }


    /**
     * 多图发送
     * groupID 群聊或者会话的ID
     * paths:  图片路径集合
     * orginIm： 是否发送原图
     */
    public void sendMorePicturesMessage(String groupID, List<String> paths, boolean orginIm, int friendUid, String uploadTemp, String messageJSON) {
        if (getSender() != null) {
            getSender().sendMorePicturesInSubThread(groupID, paths, orginIm, friendUid, null, uploadTemp, messageJSON);
        }
    }

    /**
     * 发送图片消息
     *
     * @param message
     */
    private void sendImageMessage(XMessage message, IMCallBack mListener) {
        if (getSender() != null) {
            getSender().sendImageInSubThread(message, null, mListener);

        }
    }

    /**
     * 发送语音消息
     *
     * @param message
     */
    private void sendVoiceMessage(XMessage message, IMCallBack mListener) {
        if (getSender() != null) {
            getSender().sendVoiceInSubThread(message, mListener);
        }
    }

    /**
     * 发送位置消息
     *
     * @param message
     */
    private void sendLocationMessage(XMessage message, IMCallBack mListener) {
        if (getSender() != null) {
            getSender().sendLocationInSubThread(message, mListener);
        }
    }

    /**
     * 发送视频消息
     */
    private void sendVideoMessage(XMessage message, IMCallBack mListener) {
        if (getSender() != null) {
            getSender().sendVideoInSubThread(message, null, mListener);
        }
    }

    /**
     * 复制本地视频到会话的文件目录
     */
    public void copyLocalVideo(String videoPath, String groupId, ICopyVideoInThreadCallback callback) {
        // Index order must match createVideoAndPicPath: slot 0 is the file name, slot 1 the video
        // path and slot 2 the thumbnail path.
        String[] videoAndPicPath = getManager().createVideoAndPicPath(groupId);
        ImageUtil.copyVideoInThread(videoPath, videoAndPicPath[0], videoAndPicPath[1], videoAndPicPath[2], callback);
    }

    /*****************************************
     * 发送消息的End
     *****************************************************/

    /**
     * 删除消息
     *
     * @param message
     */
    public void deleteMessage(XMessage message) {
        if (getSender() != null) {
            getSender().deleteIMMessage(message);
        }
    }

    /**
     * 获取单条XMessage消息
     *
     * @param groupId
     * @param msgId
     * @return xMessage
     */
    public XMessage getXMessageInfo(String groupId, String msgId) {
        // Reads the database directly, so it returns results even before the service binds.
        return SQLiteDB.get().getMessageInfo(groupId, msgId);
    }

    /**
     * 获取最新发送的消息
     * groupID ：群聊或者会话的ID
     *
     * @return message
     */
    public XMessage getLastMessage(String groupID) {
        if (getSender() != null) {
            return getSender().getLastMessage(groupID);
        }
        return null;

    }


    /**
     * 设置附件是否已读（语音 图片）
     *
     * @param conId
     * @param seq
     * @param isRead 是否已读
     */
    public void setMessageAttachIsRead(String conId, String seq, boolean isRead) {
        if (getSender() != null) {
            getSender().setMessageAttachIsRead(conId, seq, isRead);
        }
    }

    /*****************************************
     * 获取 聊天内容 Start  获取最新发送的消息
     *****************************************************/

    /**
     * 获取会话列表
     *
     * @param mListener
     */
    private void getListGroupList(IMCallBack mListener) {
        if (getSender() != null) {
            getSender().getListGroupList(mListener);
        }
    }


    /**
     * 获取最新的会话列表
     */
    public void getListGroupInfoFromServerByGrpID(String groupId, IMCallBack mListener) {
        if (getSender() != null) {
            getSender().getListGroupInfoFromServer(groupId, mListener);
        }

    }

    /**
     * 从数据库获取会话列表
     */
    public List<XConversation> getListGroupFromLocal() {
        // Returns null, not an empty list, while no sender exists.
        if (getSender() != null) {
            return getSender().getListGroupFromLocal();
        }
        return null;
    }

    /**
     * 根据conID，删除指定会话
     */
    public void delListGroupById(String conId) {
        if (getSender() != null) {
            getSender().delListGroupById(conId);
        }
    }

    /**
     * 清空当前会话的消息记录
     */
    public void clearGroupMessageById(String conId) {
        // The chart data is cleared only when a sender exists, right after the group's messages
        // are cleared.
        if (getSender() != null) {
            getSender().clearGroupMessageById(conId);
            clearChartData();
        }
    }

    /**
     * 设置群聊的免打扰
     *
     * @param type
     * @param status
     */
    public void settingMsgBlocked(String conversationId, int type, int status, final IMCallBack callBack) {
        if (getSender() != null) {
            getSender().settingMsgBlocked(conversationId, type, status, callBack);
        }
    }

    /**
     * 查询群聊的免打扰
     */
    public int getConversationShieldStatus(String conversationId) {
        // Returns -1 for an empty id or a missing sender; otherwise it returns whatever status the
        // sender reports.
        if (conversationId == null || TextUtils.isEmpty(conversationId)) {
            return -1;
        }
        if (getSender() != null) {
            return getSender().queryConversationShieldStatus(conversationId);
        }
        return -1;
    }

    /**
     * 清除艾特我
     *
     * @param groupid
     */
    public void updateGroupAltYou(String groupid) {
        // Clears the flag in the database first and then on the cached conversation, so both
        // agree. The put stores the same object again under the same key.
        SQLiteDB.get().updateGroupAltYou(groupid);
        XConversation cv = Muc.getInstance().mapGroupList.get(groupid);
        if (cv != null) {
            cv.setAltYou(0);
            Muc.getInstance().mapGroupList.put(groupid, cv);
        }
    }

    /**
     * 退出登录
     *
     * @param mListener
     */
    public void loginout(IMCallBack mListener) {
        if (getSender() != null) {
            getSender().loginout(mListener);
        }
    }

    /**
     * 向服务器获取聊天消息 分页数据
     *
     * @param message
     * @param count
     * @param listener
     */
    private void getListMessageForPage(XMessage message, int count, IMCallBack listener) {
        if (getSender() != null) {
            // Uses the message only as a paging anchor: its group id and sequence id are sent
            // together with count.
            getSender().getListMessageForPage(message.getGroupId(), message.getMsgSeqId(), count, listener);
        }
    }

    /**
     * 分页获取聊天记录
     *
     * @param groupId
     * @param oldMinSeq
     * @param callBack
     */
    public void getListMessage(String groupId, int oldMinSeq, ILoadMessageCallBack callBack) {
        Logger.d("分页获取会话聊天记录");
        if (getSender() != null) {
            getSender().getMessageList(groupId, oldMinSeq, false, callBack);
        }
    }

    /**
     * 获取搜索过来的聊天记录
     *
     * @param groupId
     * @param seq
     * @param callback
     */
    public void getSearchListMessage(String groupId, long seq, ILoadMessageCallBack callback) {
        if (getSender() != null) {
            getSender().getSearchMessageList(groupId, seq, callback);
        }
    }

    /**
     * 获取缺失的离线消息
     *
     * @param groupId
     * @param callback
     */
    public void getNewMessageList(String groupId, ILoadMessageCallBack callback) {
        Logger.d("聊天页面获取缺失的离线消息");
        if (getSender() != null) {
            getSender().getNewMessageList(groupId, callback);
        }
    }


    /**
     * 获取所有的图片消息
     *
     * @param groupId
     * @return
     */
    public List<XMessage> getPicsByGroupID(String groupId) {
        return SQLiteDB.get().getPicsByGroupID(groupId);
    }

    public void clearChartData() {
        if (getSender() != null) {
            getSender().clearChartData();

        }
    }

    public XConversation getGroupById(String cornverId) {
        if (cornverId == null || TextUtils.isEmpty(cornverId) || getSender() == null) {
            Logger.e("getGroupById groupid  or sender is null ......................");
            return null;
        }
        return getSender().getGroupById(cornverId);
    }

    /**
     * 发送最新的seq到服务器
     *
     * @param groupId
     */
    public void sendLastMessageSeq(String groupId) {
        if (getSender() != null) {
            getSender().sendLastMessageSeq(groupId);
        }
    }

    /**
     * 分享时发送最新消息的seq
     *
     * @param groupId
     * @param msgSeq
     */
    public void sendSeqWhenShared(String groupId, int msgSeq) {
        if (getSender() != null) {
            getSender().sendSeqWhenShared(groupId, msgSeq);
        }
    }


    public void sendListSysGroupMsg(IMCallBack aidlAsynCallback) {
        if (getSender() != null) {
            getSender().sendListSysGroupMsg(aidlAsynCallback);
        }
    }


    /**
     * 将发送中的消息状态更新成 发送失败
     */
    public void updateAllSendingMessageToFail() {
        // Runs the bulk update on a background executor, so this method returns before the
        // database change has finished.
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                SQLiteDB.get().updateAllSendingMessage();
            }
        });
    }

    public void fireListenerReSendFailure(int sendFailySendType, XMessage message) {
        if (getSender() != null) {
            // Type 1 messages go to the resend-failure listener with the given send type. Any
            // other type is moved to the failed state through transferFailedState, using its
            // attachment URL.
            if (message.getMsgType() == 1) {
                getSender().fireListenerReSendFailure(sendFailySendType, message);
            } else {
                getSender().transferFailedState(message, message.getAttachUrl(), null);
            }
        }
    }

    /**
     * 设置群聊退出的状态
     *
     * @param conversationId
     * @param messageSeq
     * @param groupType
     */
    public void conversationGroupQuit(String conversationId, int messageSeq, int groupType, int isQuit) {
        if (getSender() != null) {
            getSender().conversationGroupQuit(conversationId, messageSeq, groupType, isQuit);
        }
    }

    /*****************************************
     * 获取  End  功能性接口
     *****************************************************/

    /**
     * 连接服务器
     *
     * @param aidlAsynCallback
     */
    public void login(long mUid, IMCallBack aidlAsynCallback) {
        // Before the service binds, this does nothing and the callback is never invoked.
        if (getSender() != null) {
            getSender().login(mUid, aidlAsynCallback);
        }
    }

    /**
     * Called by the remote service through the AIDL stub. It makes three passes over one payload:
     * listed types are first handed to sender.processRecvMessage, then types handled here are
     * dispatched through an if-chain, and finally every registered listener whose type list
     * contains the type is called.
     */
    @Override
    public void onMessage(Data data) {
        if (data == null) {
            Logger.e("data is null");
            return;
        }
        int dataRevId = data.getType();

        // Only these types go to the sender. Some are also handled below; type 4, for example, is
        // forwarded and then drives loginAuthenticated.
        if (dataRevId == 4 || dataRevId == 5 || dataRevId == 2 || dataRevId == 6 || dataRevId == 16 || dataRevId == 7
                || dataRevId == 15 || dataRevId == 17 || dataRevId == 20 || dataRevId == 27 || dataRevId == 24) {
            if (sender != null) {
                sender.processRecvMessage(data);
            }
        }

        if (dataRevId == 4) {
            // The type 4 payload is an XResult whose state decides whether the post-login steps
            // run.
            loginAuthenticated(JSON.parseObject(data.getData(), XResult.class).getState());
        } else if (dataRevId == 0 || dataRevId == 21) {
            // Types 0 and 21 carry one XMessage, which is pushed to the message listeners and then
            // checked for a gap in sequence numbers.
            XMessage xMessage = JSON.parseObject(data.getData(), XMessage.class);
            Muc.getInstance().fireMessageChangeListener(xMessage);
            checkMsgIsSerial(xMessage);
        } else if (dataRevId == 22) {
            Muc.getInstance().getGroupListUpdateConversation();
        } else if (dataRevId == 23) {
            Muc.getInstance().conversationListChangeListener();
        } else if (dataRevId == 28) {
            // Type 28 carries an array of messages, which MessageUtils.handleMessage normalizes
            // before the offline listener receives them.
            List<XMessage> msgList = JSON.parseArray(data.getData(), XMessage.class);
            MessageUtils.handleMessage(msgList);
            Muc.getInstance().fireOffLineMsgListener(msgList);
        } else if (dataRevId == 25) {
            // An empty payload is only logged; a non-empty one is parsed as a single notice.
            if (!TextUtils.isEmpty(data.getData())) {
                XNotice xNotice = JSON.parseObject(data.getData(), XNotice.class);
                handlerNoticeMessage(xNotice);
            } else {
                Logger.d("NOTICE_MSG data.getdata() is null ");
            }
        } else if (dataRevId == 26) {
            if (!TextUtils.isEmpty(data.getData())) {
                // Each notice in the array goes through the same handler as a single notice; an
                // empty array does nothing.
                List<XNotice> msgList = JSON.parseArray(data.getData(), XNotice.class);
                if (msgList != null && !msgList.isEmpty()) {
                    for (XNotice xNotice : msgList) {
                        handlerNoticeMessage(xNotice);
                    }
                }
            } else {
                Logger.d("NOTICE_OFFLINE_MSG data.getdata() is null ");
            }
        } else if (dataRevId == 29) {
            Logger.e("SERVER_DIFF_TIME::::" + Long.parseLong(data.getData()));
            // Stores the parsed difference before asking the sender to refresh its large-file URL,
            // so that refresh runs after the new value is cached.
            PreferenceCache.setIMServerDiffTime(Long.parseLong(data.getData()));
            if (getSender() != null) {
                getSender().setLargeFileUrl();
            }
        }

        // Copies the map while holding its lock. Listeners can then register or remove themselves
        // during the callbacks below without changing the map being iterated, and the lock is not
        // held while the callbacks run.
        HashMap<OnMessageListener, List<Integer>> listeners;
        synchronized (map) {
            listeners = new HashMap<OnMessageListener, List<Integer>>(map);
        }
        for (Map.Entry<OnMessageListener, List<Integer>> entry : listeners.entrySet()) {// 遍历map
            OnMessageListener onMessageListener = entry.getKey();
            List<Integer> list = entry.getValue();
            // A listener is called only for types in its list, and even then only for types 1, 13,
            // 9, 3, 11 and 19, each delivered as its own payload class. Other matching types reach
            // no callback.
            if (list.contains(dataRevId)) {// map中定义的回调类型
                if (dataRevId == 1) {
                    onMessageListener.onMessage(dataRevId, JSON.parseObject(data.getData(), XMessage.class));
                } else if (dataRevId == 13) {
                    onMessageListener.onMessage(dataRevId, JSON.parseObject(data.getData(), XPushMessage.class));
                } else if (dataRevId == 9) {
                    Logger.d("ReceiveType.KICK_USER run....");
                    // Type 9 is delivered as the raw string, without JSON parsing.
                    onMessageListener.onMessage(dataRevId, data.getData());
                } else if ((dataRevId == 3) || (dataRevId == 11) || (dataRevId == 19)) {
                    onMessageListener.onMessage(dataRevId, JSON.parseObject(data.getData(), XResult.class));
                }
            }
        }
    }

    /**
     * 处理通知类型的消息
     *
     * @param xNotice
     */
    private void handlerNoticeMessage(XNotice xNotice) {
        // A null notice is logged and skipped, which also covers null entries in the offline
        // notice list.
        if (xNotice == null) {
            Logger.e("handlerNoticeMessage  xNotice is null");
            return;
        }
        int noticeType = xNotice.getNoticeType();
        Logger.d("handlerNoticeMessage xNotice msgid: " + xNotice.getMsgId() + "   xnotice type :" + xNotice.getNoticeType() + "   xnotice json :" + xNotice.getJsonExtra());
        // Only notice type 2 is acted on; every other type falls through to default after being
        // logged.
        switch (noticeType) {
            case 2:// 撤销消息
                String jsonExtra = xNotice.getJsonExtra();
                if (!TextUtils.isEmpty(jsonExtra)) {
                    XRevokeNotice mRevokeNotice = JSON.parseObject(jsonExtra, XRevokeNotice.class);
                    // The revoke payload names the target group and message. If that message is
                    // not stored locally, no listener fires and no acknowledgement is sent.
                    XMessage mRevokeMessage = SQLiteDB.get().getMessageInfo(mRevokeNotice.getGroupId(), mRevokeNotice.getMsgId());
                    if (mRevokeMessage != null) {
                        Muc.getInstance().fireRevokeMessageChangeListener(mRevokeMessage);
                        if (getSender() != null) {
                            // The acknowledgement carries the notice's own msgId together with the
                            // revoked message's group; its callback only logs the outcome.
                            getSender().sendNoticeMessageAck(mRevokeNotice.getGroupId(), xNotice.getMsgId(), new IMCallBack() {
                                @Override
                                public void Complete(int reqType, Object result) {
                                    Logger.e("sendNoticeMessageAck  OK");
                                }

                                @Override
                                public void Error(int errType, Object errmsg) {
                                    Logger.e("sendNoticeMessageAck  ERROR");
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查消息的连续性，有缺失时分页拉取缺失的消息
     *
     * @param msg
     */
    private void checkMsgIsSerial(final XMessage msg) {
        if (msg == null) {
            return;
        }
        final XConversation con = Muc.getInstance().mapGroupList.get(msg.getGroupId());
        if (con != null) {
            // Acts only when the new seq skips ahead. With maxSeq 10, seq 11 gives 11 - 10 - 1 = 0
            // and passes, while seq 14 gives 3 and triggers a pull. Messages for conversations
            // missing from the in-memory map are not checked.
            if (msg.getMsgSeqId() - con.getMaxSeq() - 1 > 0) {
                // The pull runs on a background executor because it calls into the remote service
                // and MsgBusiness.
                XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        String json = "";
                        if (getSender() != null) {
                            // The URL prefix is read from the sender's cached JSON. A missing
                            // sender, empty JSON or empty prefix abandons the pull without any
                            // callback.
                            json = getSender().getAidlCacheInfo();
                        } else {
                            return;
                        }
                        if (json == null || TextUtils.isEmpty(json)) {
                            return;
                        }
                        JSONObject jsonobject = JSON.parseObject(json);
                        String urlPrefix = jsonobject.getString("im_urlprefix");
                        if (urlPrefix == null || TextUtils.isEmpty(urlPrefix)) {
                            return;
                        }
                        // The count is the distance from the stored maximum, cast to int: for
                        // maxSeq 10 and seq 14 it requests 4 messages anchored at seq 14.
                        MsgBusiness.getInstance(null).pagingPullMsgByInfo(con.getGroupId(), msg.getMsgSeqId(), (int) (msg.getMsgSeqId() - con.getMaxSeq()), urlPrefix, getIMUid(), getAppContext());
                    }
                });
            }
        }
    }

    /*****************************************
     * OnMessage Receive事件Start  消息接收/后台推送/回调
     *****************************************************/

    private void loginAuthenticated(int state) {
        // Only state 0 continues; any other state does nothing here.
        if (state == 0) {
            Logger.wForWrite("onMessage ReceiveType.LOGIN ok");
            try {
                if (remote != null) {
                    // A failure while fetching all messages is logged and does not stop the resend
                    // and sequence steps that follow.
                    remote.getAllMessages();
                }
            } catch (Exception e) {
                Logger.wForWrite("loginAuthenticated error   " + e.toString());
                e.printStackTrace();
            }
            if (getSender() != null) {
                // Resending pending messages comes before reporting the last sequences, and both
                // run only after a successful login.
                getSender().beginReSendMessage();
                getSender().sendLastMessageSeqWhenConnect();
            }
        }
    }

    /*****************************************
     * OnMessage Receive事件End  消息接收/后台推送/回调
     *****************************************************/

    /**
     * 获取IM服务器当前的时间
     *
     * @return
     */
    public long getIMServerCurTime() {
        return PreferenceCache.getIMServerCurrentTime();
    }

    /*****************************************
     * AIDL与Service连接相关
     *****************************************************/

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Everything after this line depends on the proxy. An exception here or in
        // registerCallback skips creating sender and fileSender and leaves isBind false.
        remote = IMRemote.Stub.asInterface(service);
        try {
            // Registering this object lets the service call onMessage; isBind is set only after
            // this call returns without error.
            remote.registerCallback(this);// 消息回调
            isBind = true;
            this.sender = new Sender(remote);
            this.fileSender = new IMFileSender(sender);
            // Replays the last persisted login parameters so that each new connection picks up the
            // user. If nothing valid is cached, doParam returns false and the sender receives no
            // login parameters.
            doParam(PreferenceCache.getIMUid(), PreferenceCache.getAPPID(), PreferenceCache.getURLPrefix(), PreferenceCache.getBsToken(), PreferenceCache.getBsTokenValidity());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.wForWrite(" exception e: " + e.toString());
        }
        Logger.wForWrite("IManager onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.wForWrite("IManager onServiceDisConnected");
        try {
            // Unregisters, clears the proxy and marks the binding lost before rebinding with the
            // application context. If unregisterCallback throws, the catch below logs it and no
            // rebind is attempted.
            remote.unregisterCallback(this);
            remote = null;
            isBind = false;
            bindService(context);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.wForWrite(" exception e: " + e.toString());
        }
    }

    public boolean isRemoteBind() {
        // Both checks are needed: remote is assigned before registerCallback, while isBind becomes
        // true only after registration succeeds.
        if ((remote != null) && isBind) {
            return true;
        }
        return false;
    }

    public Sender getSender() {
        // Returns null until the service connects; the log line is the only signal, so every
        // caller does its own null check.
        if (sender == null) {
            Logger.wForWrite("app crash occured  exception  ");
        }
        return sender;
    }

    /**
     * AIDL 与IM成功连接的时候获取GroupID
     *
     * @return
     */
    public String getGroupIdBySuc(long agentId) {
        return getSender() != null ? getSender().getGroupId(agentId) : null;
    }

    /**
     * 获取全局的客服GROUP
     *
     * @return
     */
    public String getCustomerGroupId() {
        // Joins the user's IM uid and a fixed suffix with an underscore, e.g. uid 42 gives
        // "42_9999999999".
        return user != null ? (user.getImUid() + "_" + "9999999999") : "";
    }

    /**
     * @return mUid 用户UID
     */
    public long getIMUid() {
        long mIMUid = 0;
        try {
            // Returns 0 when user is null, as after doCloseAppByMX; an exception from the getter
            // is logged and also yields 0.
            mIMUid = user != null ? user.getImUid() : 0;
        } catch (Exception e) {
            Logger.e("getIMUid : exception :", e);
        }
        return mIMUid;
    }

    /**
     * IM SDK 是否连接成功的状态
     *
     * @return 是否连接成功的状态
     * = true  IM已连接成功
     * = false IM未连接成功
     */
    public boolean isConnected() {
        if (isRemoteBind()) {
            try {
                // A RemoteException from the service is logged, and the method falls through to
                // return false.
                return remote.isConnected();
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.e(" exception e: " + e.toString());
            }
        }
        return false;
    }

    /**
     * 重新连接IM SDK 服务
     */
    public void reConnect() {
        if (isRemoteBind()) {
            Logger.d("reConnect begin。。。");
            // The reconnect call runs on a background executor, so this method returns at once and
            // a failure is only logged.
            XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        remote.reConnect();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Logger.d("reConnect error。。。" + e.toString());
                    }
                }
            });
        } else {
            Logger.d("bind remote service error service recycle?");
        }
    }

    /*****************************************
     * IM服务绑定与关闭
     *****************************************************/

    private void bindService(Context context) {
        Intent intent = new Intent();
        // The action plus this app's own package name makes the intent explicit, so only a
        // matching service inside the same package is bound.
        intent.setAction("com.cyroza.im.IMService");
        intent.setPackage(context.getPackageName());
        // BIND_AUTO_CREATE creates the service if needed; the proxy arrives later in
        // onServiceConnected.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * 关闭IM sdk不解绑service
     */
    public void doCloseSDK() {
        // Clears the cached conversations and asks the service to log out, but keeps the binding,
        // the remote, the user and the stored preferences.
        Muc.getInstance().mapGroupList.clear();
        if (getSender() != null) {
            getSender().sendLogOutToAidl();
        }
    }

    /**
     * 清除缓存并请求IM服务登出
     */
    public void doCloseAppByMX() {
        // Unlike doCloseSDK, this also wipes all cached preferences and the user. A later
        // onServiceConnected then replays no valid parameters, and getIMUid returns 0 until
        // doParam runs again.
        Muc.getInstance().mapGroupList.clear();
        PreferenceCache.clearAll();
        user = null;
        try {
            if (remote != null) {
                remote.logoutByMX();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
        }
    }

    /**
     * 解绑并停止 service
     *
     * @param context
     */
    private void unbindStopService(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.cyroza.im.IMService");
        intent.setPackage(context.getPackageName());
        // Unbinds before stopping, because a service that still has a BIND_AUTO_CREATE binding
        // does not stop on stopService alone.
        context.unbindService(this);
        context.stopService(intent);
    }


    /**
     * 设置当前用户
     *
     * @param user
     */
    public boolean setUser(XUser user, String appID) {
        Logger.e("Userisnull :" + (user == null ? "user isnull " : "id : " + user.getImUid()));
        // A null user leaves the current user unchanged and returns false. Otherwise the user is
        // stored here and passed on to whichever of sender and dataManager exist, with appID going
        // only to sender.
        if (user != null) {
            this.user = user;
            if (sender != null) {
                Logger.e(" sender set user " + (user == null ? "user isnull " : "id : " + user.getImUid()));
                sender.setUser(user, appID);
            }
            if (dataManager != null) {
                Logger.e(" dataManager set user " + (user == null ? "user isnull " : "id : " + user.getImUid()));
                dataManager.setUser(user);
            }
            return true;
        } else {
            Logger.e("IMManager setUser is NullPointerException");
            return false;
        }
    }

    /**
     * 附件上传/下载 URL前缀
     *
     * @return
     */
    private String getFileNetPath() {
        // The download host supplied by the sender is the prefix for every server path built
        // below.
        return getSender() != null ? getSender().getDownLoadHost() : null;
    }

    /**
     * 获取文件盒子中下载文件的路径
     *
     * @return
     */
    public String getDownFilePath(XMessage msg) {
        // Returns an empty string for a null message or an empty attach URL.
        if (msg == null || msg != null && TextUtils.isEmpty(msg.getAttachUrl())) {
            return "";
        }
        String fileBoxPath = ImageUtil.getFileBoxPath();
        String path = fileBoxPath + msg.getAttachUrl();
        // The path is returned only if it resolves inside the file box; an attach URL such as
        // "../x" resolves outside it and yields an empty string.
        return isInFolder(fileBoxPath, path) ? path : "";
    }

    /**
     * 判断路径是否位于指定目录之内
     *
     * @param folder
     * @param path
     * @return
     */
    private static boolean isInFolder(String folder, String path) {
        try {
            // A null folder is replaced by an empty path, whose canonical form is the working
            // directory.
            String base = new File(folder == null ? "" : folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical paths remove "." and ".." segments and resolve links, so the prefix test
            // compares real locations. The separator is appended so that a folder "/a/box" does
            // not match "/a/boxes/f". A path that cannot be resolved counts as outside.
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取本地文件存储路径
     *
     * @param groupId
     * @return
     */
    private String getLocalFilePath(String groupId) {
        File dir = ImageUtil.getCacheFileBox(groupId);
        if (dir != null) {
            // Adds a trailing separator so callers can append a file name directly; returns null
            // when ImageUtil gives no directory.
            return dir.getAbsolutePath() + File.separator;
        }
        return null;
    }

    /**
     * 获取本地图片路径
     *
     * @param msg
     * @param type //1原图 2中图 3小图
     * @return
     */
    public String getLocalImagePath(XMessage msg, int type) {
        String attachId = msg.getAttachId();
        String filePath = getLocalFilePath(msg.getGroupId());
        String fileName = "";
        String suffix = "";
        String originPath = msg.getOriginalPath();
        // Takes the extension after the original path's last dot, in lower case. A listed image
        // extension such as "PNG" becomes ".png", while a missing original path, no dot or an
        // empty extension falls back to ".jpg".
        if (!TextUtils.isEmpty(originPath)) {
            int index = originPath.lastIndexOf(".");
            if (index != -1) {
                String end = originPath.substring(index + 1).toLowerCase();
                suffix = end;
                if (suffix.equals("jpeg") || suffix.equals("gif") || suffix.equals("png") || suffix.equals("jpg") || suffix.equals("bmp") || suffix.equals("tif") || suffix.equals("webp")) {
                    suffix = "." + suffix;
                }
            }
        }
        if (TextUtils.isEmpty(suffix)) {
            suffix = ".jpg";
        }

        // Types 1 and 2 share one local name, and type 3 adds "_Small". For attachId "abc" with
        // ".jpg", that gives "abc.jpg" or "abc_Small.jpg". Any other type leaves the name empty,
        // so only the folder path is returned.
        switch (type) {
            case 1:
            case 2:
                fileName = attachId + suffix;
                break;
            case 3:
                fileName = attachId + "_Small" + suffix;
                break;
            default:
                break;
        }
        return filePath + fileName;
    }

    /**
     * 获取服务器图片文件路径
     *
     * @param msg
     * @param type
     * @return
     */
    public String getServerImagePath(XMessage msg, int type) {
        String HDUrl = getFileNetPath();
        String suffix = "";
        String bigImagePath = "";
        String attachUrl = msg.getAttachUrl();
        if (attachUrl != null && !TextUtils.isEmpty(attachUrl)) {
            // The suffix runs from the last dot, e.g. "a/b_Small.jpg" gives ".jpg". An attach URL
            // with no dot has an empty suffix.
            int dotIndex = attachUrl.lastIndexOf(".");
            suffix = dotIndex != -1 ? attachUrl.substring(dotIndex) : "";
            int smallIndex = attachUrl.lastIndexOf("_Small");
            // Removes everything from "_Small" onward, so "a/b_Small.jpg" becomes "a/b"; without
            // "_Small" it removes the suffix. Types 1 and 2 then re-add ".jpg" or "_Middle.jpg",
            // while type 3 uses the unmodified URL.
            bigImagePath = attachUrl.substring(0, smallIndex != -1 ? smallIndex : (dotIndex != -1 ? dotIndex : attachUrl.length()));
        }
        // For "a/b_Small.jpg", type 1 gives host + "a/b.jpg", type 2 gives host + "a/b_Middle.jpg"
        // and type 3 gives host + "a/b_Small.jpg". Any other type returns host + "a/b".
        switch (type) {
            case 1://原图
                bigImagePath += suffix;
                break;
            case 2://中等尺寸的图片
                bigImagePath += "_Middle" + suffix;
                break;
            case 3://小图
                bigImagePath = msg.getAttachUrl();
                break;
            default:
                break;
        }
        return HDUrl + bigImagePath;
    }

    /**
     * 获取本地音频文件存储路径
     *
     * @param msg
     * @return
     */
    public String getLocalVoicePath(XMessage msg) {
        String fileName;
        // The user's own messages use attachId with ".amr" as the file name. Messages from others
        // use their attach URL as the name, relative to the group folder.
        if (user != null && msg.getSenderId() == user.getImUid()) {
            fileName = msg.getAttachId() + ".amr";
        } else {
            fileName = msg.getAttachUrl();
        }
        String filePath = getLocalFilePath(msg.getGroupId());
        String path = filePath + fileName;
        // Names that resolve outside the group folder produce an empty string instead of a path.
        return isInFolder(filePath, path) ? path : "";
    }

    /**
     * 获取服务器音频文件路径
     *
     * @param msg
     * @return
     */
    public String getServerVoicePath(XMessage msg) {
        return getFileNetPath() + msg.getAttachUrl();
    }

    /**
     * 获取本地视频以及缩略图路径
     *
     * @param msg
     * @param type 1缩略图 2视频文件
     * @return
     */
    public String getLocalVideoAndPicPath(XMessage msg, int type) {
        String attachId = msg.getAttachId();
        String filePath = getLocalFilePath(msg.getGroupId());
        // The user's own videos use names built from attachId with the "_img.jpg" and "_vedio.mp4"
        // suffixes, the same suffixes createVideoAndPicPath writes.
        if (user != null && msg.getSenderId() == user.getImUid()) {
            if (type == 1) {
                return filePath + attachId + "_img.jpg";
            } else if (type == 2) {
                return filePath + attachId + "_vedio.mp4";
            }
        } else {
            String attachUrl = msg.getAttachUrl();
            if (type == 1) {
                String path = filePath + attachUrl;
                return isInFolder(filePath, path) ? path : "";
            } else if (type == 2) {
                // Received messages store the thumbnail URL, so the video name is derived by
                // swapping suffixes: "x_img.jpg" becomes "x_vedio.mp4".
                String mp4path = attachUrl.replace("_img.jpg", "_vedio.mp4");
                String path = filePath + mp4path;
                return isInFolder(filePath, path) ? path : "";
            }
        }
        // Any type other than 1 or 2, for either sender, returns an empty string.
        return "";
    }

    /**
     * 获取服务器视频以及缩略图路径
     *
     * @param msg
     * @param type 1缩略图 2视频文件
     * @return
     */
    public String getServerVideoAndPicPath(XMessage msg, int type) {
        String HDUrl = getFileNetPath();
        // 兼容以_vedio.mp4结尾的地址
        String attachUrl = msg.getAttachUrl();
        // An attach URL that already names the video is mapped to its thumbnail for type 1, e.g.
        // "x_vedio.mp4" becomes "x_img.jpg".
        if (attachUrl.toLowerCase().contains("_vedio.mp4")) {
            attachUrl = attachUrl.replace("_vedio.mp4", "_img.jpg");
        }

        // Derived from the message's attach URL, so "x_img.jpg" gives "x_vedio.mp4" and
        // "x_vedio.mp4" stays as it is.
        String mp4path = msg.getAttachUrl().replace("_img.jpg", "_vedio.mp4");
        if (type == 1) {
            return HDUrl + attachUrl;
        } else if (type == 2) {
            return HDUrl + mp4path;
        }
        return "";
    }

    /**
     * 创建视频文件的文件名、视频路径以及图片路径
     *
     * @return
     */
    public String[] createVideoAndPicPath(String groupId) {
        String filename;
        String filePath = getLocalFilePath(groupId);
        filename = ImageUtil.genFileName();
        // One generated name n yields n, dir/n_vedio.mp4 and dir/n_img.jpg. The video and its
        // thumbnail share a stem, which the path methods above rely on when they swap suffixes.
        return new String[]{filename, filePath + filename + "_vedio.mp4", filePath + filename + "_img.jpg"};
    }

    /**
     * 发送新语音文件时生成路径
     *
     * @return
     */
    public String createVoiceFilePath(String groupId) {
        String filePath = getLocalFilePath(groupId);
        String filename = ImageUtil.genFileName();
        // Each call generates a fresh name under the group's folder; a null folder path is
        // concatenated as it stands.
        return filePath + filename + ".amr";
    }

    /**
     * 发送位置图片时 返回生成的本地位置
     *
     * @return
     */
    public String createLocationPicPath(String groupId) {
        String filePath = getLocalFilePath(groupId);
        String filename = ImageUtil.genFileName();
        return filePath + filename + ".jpg";
    }

    /**
     * 下载 视频文件
     *
     * @param msg
     * @param callBack
     */
    public void downLoadVideoMessage(XMessage msg, IProgressCallBack callBack) {
        // Pairs the server and local paths for type 2. For a received message whose local path
        // fails the folder check, the local path passed on is empty.
        String netFilePath = getServerVideoAndPicPath(msg, 2);
        String localFilePath = getLocalVideoAndPicPath(msg, 2);
        downloadMain.getInstance().startDownload(netFilePath, localFilePath, callBack);
    }

    /**
     * 下载 语音文件
     *
     * @param msg
     * @param callBack
     */
    public void downLoadVoiceMessage(XMessage msg, IProgressCallBack callBack) {
        String netFilePath = getServerVoicePath(msg);
        String localFilePath = getLocalVoicePath(msg);
        downloadMain.getInstance().startDownload(netFilePath, localFilePath, callBack);
    }

    public void setUpLoadFileProgressListener(IFileProgressCallBack mUpLoadFileProgressCallBack) {
        if (fileSender != null) {
            fileSender.setUploadProgressCallBack(mUpLoadFileProgressCallBack);
        }
    }

    public void removeUpLoadFileProgressListener(IFileProgressCallBack mFileProgressCallBack) {
        if (fileSender != null) {
            fileSender.removeUploadProgressCallBack(mFileProgressCallBack);
        }
    }

    public void beginToUploadMoreFiles(String conversationId, List<String> paths, String uploadURL, int type) {
        if (fileSender != null) {
            fileSender.beginToUploadMoreFiles(conversationId, paths, uploadURL, type);
        }
    }

    public void reStartUploadFile(XMessage message) {
        if (fileSender != null) {
            // Sets the message status to -1 and the attachment state to LOADING on the caller's
            // own object before restarting the upload.
            message.setStatus(-1);
            message.setAttachStatus(ProgressState.LOADING.ordinal());
            fileSender.reStartUploadFile(message);
        }
    }

    public void pauseUploadFile(XMessage message) {
        if (fileSender != null) {
            fileSender.pauseUploadFile(message);
        }
    }

    public void setDownLoadFileProgressListener(IFileProgressCallBack iFileProgressCallBack) {
        if (fileSender != null) {
            fileSender.setDownLoadProgressCallBack(iFileProgressCallBack);
        }
    }

    public void removeDownLoadProgressListener(IFileProgressCallBack iFileProgressCallBack) {
        if (fileSender != null) {
            fileSender.removeDownLoadProgressCallBack(iFileProgressCallBack);
        }
    }

    public void beginToDownLoadFile(XMessage message) {
        if (fileSender != null) {
            // Only the attachment state is set to LOADING here; the message status is left as it
            // is, unlike in reStartUploadFile.
            message.setAttachStatus(ProgressState.LOADING.ordinal());
            fileSender.beginToDownLoadFile(message);
        }
    }

    public void pauseDownLoadFile(XMessage message) {
        if (fileSender != null) {
            fileSender.pauseDownLoadFile(message);
        }
    }

    public int getDownLoadFileState(String fileUrl) {
        if (fileSender != null) {
            return fileSender.getDownLoadFileState(fileUrl);
        }
        // Returns -1 while no file sender exists.
        return -1;
    }

    /**
     * 通过SDK下载文件
     *
     * @param mFileUrl
     * @param offset
     * @param fileSize
     * @param callback
     */
    public void downLoadFileBySdk(String mFileUrl, long offset, long fileSize, IMCallBack callback) {
        if (fileSender != null) {
            fileSender.beginDownload(mFileUrl, offset, fileSize, callback);
        }
    }

    /**
     * 删除文件盒子中的文件
     *
     * @param fileName
     * @return
     */
    public boolean deleteAttachFile(String fileName) {
        // Rejects empty names and names that resolve outside the file box, such as "../other",
        // before anything is deleted.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String fileBoxPath = ImageUtil.getFileBoxPath();
        String path = fileBoxPath + fileName;
        if (!isInFolder(fileBoxPath, path)) {
            return false;
        }
        return Utils.deleteFileOrDirectory(path);
    }

    public boolean clearAttachFile() {
        // Deletes the whole file box path that ImageUtil returns.
        return Utils.deleteFileOrDirectory(ImageUtil.getFileBoxPath());
    }

    /**
     * IM 是否登录
     *
     * @return 1已登录 0未登录 -1未知
     */
    public int isIMLogin() {
        // -1 means unknown. It is returned for empty cache info and kept when any exception is
        // caught, including a null remote before binding or a missing im_islogin key. Otherwise
        // the JSON flag maps to 1 for true and 0 for false.
        int isLogin = -1;
        try {
            String cacheInfo = remote.getIMServerCacheInfo();
            if (cacheInfo == null || TextUtils.isEmpty(cacheInfo)) {
                return -1;
            }
            JSONObject jsonobject = JSON.parseObject(cacheInfo);
            isLogin = jsonobject.getBoolean("im_islogin") ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }

}
