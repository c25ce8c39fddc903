/*
 * Wraps the IM manager singleton in a process-wide facade that `init` must create before
 * `getInstance` can be used. `login` stores the credentials and passes them to the IM manager. It
 * then makes at most three low-level login attempts, and on success registers listeners,
 * broadcasts the connected state and notifies conversation listeners. Connection state lives in
 * one field, and `notifyUserStatusChange` publishes each change as a system broadcast.
 * Conversation and batch-send callbacks are posted to the main thread through a Handler. The
 * chat-screen lifecycle methods clear @-mentions, report the last-read sequence and reset unread
 * counts.
 */
package com.obdelin.imlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.base.IMOfflineMsgListener;
import com.cyroza.im.manager.base.INetChangeListener;
import com.cyroza.im.model.XMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection, CMD and conversation hooks overridden from `IMSDKHelper` are turned here into
 * broadcasts or listener calls.
 */
public class IMSDKManager extends IMSDKHelper {

    /**
     * Message kind codes shared with callers.
     */
    public static final int TEXTMESSAGE = 0;// 文本消息
    public static final int IMAGEMESSAGE = 1;// 图片消息
    public static final int VOICEMESSAGE = 2;// 语音消息
    public static final int LOCATIONMESSAGE = 3;// 位置消息
    public static final int VIDEOMESSAGE = 4;// 视频消息

    /**
     * Broadcast actions: the `monitor*` methods register receivers for these, and the `notify*`
     * methods send them on the stored context.
     */
    public static final String UserConnectionStatusFilter = "cn.com.meixin.im.user.status";
    public static final String UserMessageStatusFilter = "cn.com.meixin.im.message.status";
    public static final String attentionReminderFilter = "cn.com.meixin.im.attention.status";
    public static final String groupStatusChageFilter = "cn.com.meixin.im.group.status";

    /**
     * Extra keys read by receivers of the broadcasts above.
     */
    public static final String KMessageType = "kMessageType";
    public static final String KUserName = "kUserName";
    public static final String KUserStatus = "kUserConnectionStatus";
    public static final String GROUP_STATUS = "groupStatus";
    public static final String GROUP_ID = "groupId";

    /**
     * Singleton slot; it stays null until `init` runs, and `getInstance` throws while it is null.
     */
    private static IMSDKManager me = null;
    /**
     * Starts as lost connection. `login`, `logout` and `notifyUserStatusChange` update it, and
     * `isIMConnected` may overwrite it whenever the status is queried.
     */
    private UserConnectionStatus eConnectionStatus = UserConnectionStatus.UserLostConnection;
    private List<MessageChangeListener> messageChangeListeners = new ArrayList<>();
    private List<OnConversationChangeListener> onConversationChangeListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so anything posted through `runOnUIThread` runs on the UI thread
     * whatever thread posted it.
     */
    private Handler oHandle = new Handler(Looper.getMainLooper());
    private OnTokenTimeOutListener onTokenTimeOutListener;

    public int discountNotifyId = 100;

    /**
     * 会话状态变更通知
     */
    public interface OnConversationChangeListener {
        void onConversationChange();
    }


    /**
     * Filled by the public `login` and reset to 0 or empty by `logout`.
     */
    private long uId = 0;
    private String imUrl = "";
    private String appId = "";

    /**
     * Private so that only `init` can build the instance; `ctx` is the inherited context used for
     * broadcasts and system services.
     */
    private IMSDKManager(Context context) {
        ctx = context;
    }

    public static IMSDKManager getInstance() {
        if (me != null)
            return me;


        throw new RuntimeException("please init first");
    }

    public OnTokenTimeOutListener getOnTokenTimeOutListener() {
        return onTokenTimeOutListener;
    }

    public void setOnTokenTimeOutListener(OnTokenTimeOutListener onTokenTimeOutListener) {
        this.onTokenTimeOutListener = onTokenTimeOutListener;
    }

    /**
     * 通过chatid获取用户的id
     */
    public long getChatterId(String chatId) {
        // For a three-part id the middle part is the user, so "a_42_7" gives 42. Any other shape
        // returns the first numeric part that differs from our own IM id: "10_20" with own id 10
        // gives 20. A non-numeric part reached before a match stops the scan and yields 0, as does
        // an id whose parts all equal our own.
        long userId = 0;

        String userids[] = chatId.split("_");
        if (userids.length == 3) {
            try {
                userId = Long.parseLong(userids[1]);
            } catch (NumberFormatException ne) {
                userId = 0;
            }
        } else {
            // 返回第一个不是自己的id
            for (String id : userids) {
                try {
                    long parsedId = Long.parseLong(id);
                    if (parsedId != getIMid()) {
                        userId = parsedId;
                        break;
                    }
                } catch (NumberFormatException ne) {
                    userId = 0;
                    break;
                }
            }
        }
        return userId;
    }

    /**
     * 通过chatid获取店铺的id
     */
    public long getShopId(String chatId) {
        // Only three-part ids carry a shop, so "a_42_7" gives 7. Any other shape, or a third part
        // that is not numeric, gives 0.
        long groupId = 0;

        String userids[] = chatId.split("_");
        if (userids.length == 3) {
            try {
                groupId = Long.parseLong(userids[2]);
            } catch (NumberFormatException ne) {
                groupId = 0;
            }
        }
        return groupId;
    }


    /**
     * Counts attempts made through the private `login`; it is package-visible and shared by every
     * pending retry chain.
     */
    int loginCount = 0;

    public void login(long userId, String appId, String imServerUrl, String token, final IMCallBack callBack) {
        // Reset so that each public `login` call gets a fresh budget of three attempts.
        loginCount = 0;
        this.uId = userId;
        this.appId = appId;
        this.imUrl = imServerUrl;

        IMManager.getManager().doParam(userId, appId, imServerUrl, token, 0);
        setAllSendingMessageToFail();
        // The anonymous callback resubmits itself on failure, so one object drives the whole retry
        // chain.
        login(userId, new IMCallBack() {

            @Override
            public void Error(int i, Object o) {
                if (callBack != null)
                    callBack.Error(i, o);
                // `this` is the anonymous callback, not the manager, so the retry keeps forwarding
                // to the caller. After the third failure the counter reaches 4 and the chain
                // stops, so the caller sees up to three `Error` calls.
                login(userId, this);
            }

            @Override
            public void Complete(int i, Object o) {
                if (callBack != null)
                    callBack.Complete(i, o);

                // Only code 0 counts as success; any other completion code is just forwarded to
                // the caller's callback.
                if (i == 0) {
                    Log.i("im", "im login ok");
                    initListener();
                    // notifyUserStatusChange only broadcasts when the status changes, so it runs
                    // before the field is set: the connected broadcast goes out.
                    notifyUserStatusChange(UserConnectionStatus.UserConnected);
                    eConnectionStatus = UserConnectionStatus.UserConnected;
                    loginConversationUpdate();
                    // Posts each conversation listener to the UI thread so screens refresh after
                    // login.
                    onConversationChange();
                }
            }

        });

    }

    private void login(long userId, IMCallBack callBack) {
        // The counter is incremented before the check, so calls 1 to 3 reach the IM manager and
        // the fourth is ignored.
        loginCount++;
        if (loginCount <= 3)
            IMManager.getManager().login(userId, callBack);
    }

    public void setSendMsgCallBack(IMCallBack sendMsgCallBack) {
        IMManager.getManager().setSendMsgCallBack(sendMsgCallBack);
    }

    public void removeSendMsgCallBack(IMCallBack imCallBack) {
        IMManager.getManager().removeSendMsgCallBack(imCallBack);
    }

    public void logout(IMCallBack callBack) {
        // The close call runs only while logged in; the reset below runs either way.
        if (this.isLogin())
            IMManager.getManager().doCloseAppByMX();
        uId = 0;
        appId = "";
        imUrl = "";
        clearUnReadCount();
        removeListener();
        // Set directly rather than through `notifyUserStatusChange`, so logging out sends no
        // status broadcast.
        eConnectionStatus = UserConnectionStatus.UserLostConnection;
    }

    /**
     * 获取网络状态，true为网络连接成功，否则网络连接失败
     */
    public boolean isNetworkAvailable() {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, as in airplane mode, falls through and yields false.
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            // Both flags must hold; an available but unconnected network still counts as
            // unavailable.
            bisConnFlag = network.isAvailable() && network.isConnected();
        }
        return bisConnFlag;
    }

    /**
     * 撤回消息
     */
    public void revokeMessage(XMessage msg, IMCallBack imCallBack) {
        // The sender name is taken from the message itself.
        IMManager.getManager().revokeMessage(msg, msg.getSenderName(), imCallBack);
    }


    public void setIMNetChangeListener(INetChangeListener listener) {
        IMManager.getManager().setIMNetChangeListener(listener);
    }

    public void removeIMNetChangeListener() {
        IMManager.getManager().removeIMNetChangeListener();
    }

    public void setIMOffLineListener(IMOfflineMsgListener listener) {
        IMManager.getManager().setIMOfflineMsgListener(listener);
    }

    public void removeIMOfflineMsgListener() {
        IMManager.getManager().removeIMOfflineMsgListener();
    }

    /**
     * 转发消息
     */
    public void forwardMsg(XMessage msg) {
        // No per-call callback is given here.
        IMManager.getManager().forwardMessage(msg, null);
    }

    /**
     * 发送消息
     */
    public void sendMessage(XMessage msg, int gia) {
        // No per-message callback is given, so callers such as `sendMsgList` learn only that the
        // send was submitted.
        IMManager.getManager().sendMessage(msg, null);
    }

    /**
     * 发送多张图片
     *
     * @param paths 发送图片列表
     * @param orig  原图
     */
    public void sendMorePicturesMessage(final String text, List<String> paths, boolean orig, int tag) {
        // Same as the six-argument form, with an empty `cId` and attribute.
        super.sendMoreImageMsg(text, paths, orig, tag, "", "");
    }

    /**
     * 发送多张图片
     *
     * @param paths 发送图片列表
     * @param orig  原图
     */
    public void sendMorePicturesMessage( final String text, List<String> paths, boolean orig, int tag, String cId, final String attribute) {
        super.sendMoreImageMsg(text, paths, orig, tag, cId, attribute);
    }

    /**
     * 批量发送消息
     *
     * @param message  要发送的消息
     * @param callback 消息发送回调
     */
    public void sendMsgList(final XMessage message, final SendMsgListCallback callback, final int i, final int total) {
        // A null message sends nothing; the caller gets `onError` with an empty string on the UI
        // thread, or nothing at all if the callback is null.
        if (message == null) {
            if (callback != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("");
                    }
                });
            }
            return;
        }

        sendMessage(message, 0);

        if (callback != null) {
            // `i` is the caller's position in the batch. With total 3, positions 1 and 2 report
            // `onProgress`, and position 3 reports `onSuccess` instead of a final progress call.
            if (i == total) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            } else {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(i, total);
                    }
                });
            }
        }
    }

    /**
     * 批量发送消息回调
     */
    public interface SendMsgListCallback {
        void onProgress(int index, int total);

        void onSuccess();

        void onError(String message);
    }

    /**
     * IM SDK 初始化
     */
    public static synchronized void init(Context context) {
        // Synchronized and idempotent: later calls, even with another context, keep the first
        // instance.
        if (me == null) {
            me = new IMSDKManager(context);
        }
    }

    /**
     * 是否已添加消息变更Listener
     */
    public boolean hasMessageChangeListener(MessageChangeListener listener) {
        return messageChangeListeners.contains(listener);
    }

    /**
     * 添加消息变更Listener
     */
    public void setMessageChangeListener(MessageChangeListener listener) {
        // Null and already-present listeners, by `equals` via `contains`, are ignored, so one
        // listener is never called twice.
        if (listener != null
                && !this.messageChangeListeners.contains(listener)) {
            this.messageChangeListeners.add(listener);
        }
    }

    /**
     * 移除消息变更Listener
     */
    public void removeMessageChangeListener(MessageChangeListener listener) {
        // Matching is by reference. The `break` right after `remove` stops the for-each before it
        // touches the modified list, which would otherwise throw a
        // ConcurrentModificationException.
        for (MessageChangeListener changeListener : messageChangeListeners) {
            if (changeListener != null) {
                if (changeListener == listener) {
                    messageChangeListeners.remove(listener);
                    break;
                }
            }
        }
    }


    /**
     * 清除聊天信息
     */
    @Override
    public void clearChatData() {
        super.clearChatData();
    }

    public void setAllSendingMessageToFail() {
        IMManager.getManager().updateAllSendingMessageToFail();
    }

    /**
     * 添加会话变更Listener
     */
    public void setOnConversationChangeListener(OnConversationChangeListener listener) {
        if (listener != null
                && !this.onConversationChangeListeners.contains(listener)) {
            this.onConversationChangeListeners.add(listener);
        }
    }

    /**
     * 移除会话变更Listener
     */
    public void removeOnConversationChangeListener(OnConversationChangeListener listener) {
        // The same identity removal, guarded by a `contains` pre-check.
        if (onConversationChangeListeners.contains(listener)) {
            for (OnConversationChangeListener line : onConversationChangeListeners) {
                if (line != null) {
                    if (line == listener) {
                        onConversationChangeListeners.remove(listener);
                        break;
                    }
                }
            }
        }
    }


    /**
     * 清除会话
     */
    @Override
    public void delConversation(String conversationId) {
        super.delConversation(conversationId);
    }

    @Override
    public void delMessage(XMessage msg) {
        super.delMessage(msg);
    }

    @Override
    public void setMsgBlocked(String senderId, int type) {
        super.setMsgBlocked(senderId, type);
    }

    /**
     * 清除@你
     */
    public void updateGroupAltYou(String conversationId) {
        IMManager.getManager().updateGroupAltYou(conversationId);
    }

    /**
     * IM用户连接状态
     */
    public enum UserConnectionStatus {
        /**
         * These codes travel in the `KUserStatus` extra of the connection broadcast.
         */
        UserRemove(1), // 用户被移除
        UserLostConnection(2),//用户网络连接失败
        UserConnected(3),//用户已经连接成功
        UserConnecting(4),//用户正在连接中
        ;

        private int status = 0;

        private UserConnectionStatus(int code) {
            this.status = code;
        }

        public final int status() {
            return status;
        }
    }

    public enum MessageType {
        /**
         * `getType` is the value written to the `KMessageType` extra.
         */
        SystemNotifier(1), Chat(2);//消息通知 聊天消息
        private int type = 0;

        private MessageType(int type) {
            this.type = type;
        }

        public final int getType() {
            return type;
        }
    }


    /**
     * 消息变更监听事件
     */
    public interface MessageChangeListener {
        void onReceivedMessage(XMessage msg);

        void onSendedMessage(XMessage msg);

        void onMessageStateChange(XMessage msg);
    }


    /**
     * token失效监听事件
     */
    public interface OnTokenTimeOutListener {
        void onTokenTimeOut();
    }

    /**
     * 监听用户状态
     */
    public void monitorUserStatus(Context ctx, BroadcastReceiver receiver) {
        // Registers on the caller's context, not the stored one; that context owns unregistering.
        if (ctx != null && receiver != null)
            ctx.registerReceiver(receiver, new IntentFilter(UserConnectionStatusFilter));
    }

    /**
     * 监听消息状态变更
     */
    public void monitorMessageStatus(Context ctx, BroadcastReceiver receiver) {
        if (ctx != null && receiver != null)
            ctx.registerReceiver(receiver, new IntentFilter(UserMessageStatusFilter));
    }

    /**
     * 监听群组状态变更
     */
    public void monitorGroupStatus(Context ctx, BroadcastReceiver receiver) {
        if (ctx != null && receiver != null)
            ctx.registerReceiver(receiver, new IntentFilter(groupStatusChageFilter));
    }

    /**
     * 通知消息变更
     */
    public void notifyMessageChange(MessageType type, String userName) {
        // Receivers registered with `monitorMessageStatus` get the type code and the user name.
        Intent intent = new Intent(UserMessageStatusFilter);
        intent.putExtra(KMessageType, type.getType());
        intent.putExtra(KUserName, userName);
        ctx.sendBroadcast(intent);
    }

    private void notifyGroupStatusChange(String groupStatus, String groupId) {
        Intent intent = new Intent(groupStatusChageFilter);
        intent.putExtra(GROUP_STATUS, groupStatus);
        intent.putExtra(GROUP_ID, groupId);
        ctx.sendBroadcast(intent);
    }

    /**
     * 通知IM用户状态变更
     */
    private void notifyUserStatusChange(UserConnectionStatus eConnectionStatus) {
        // Duplicate states are suppressed: two disconnect hooks in a row produce one broadcast.
        // The field is updated before sending, so later comparisons see the new state.
        if (eConnectionStatus != this.eConnectionStatus) {
            this.eConnectionStatus = eConnectionStatus;
            Intent intent = new Intent(UserConnectionStatusFilter);
            intent.putExtra(KUserStatus, eConnectionStatus.status());
            ctx.sendBroadcast(intent);
        }
    }

    /**
     * 设置离线消息监听
     */
    public void setOfflineListener(IMOfflineMsgListener callback) {
        IMManager.getManager().setIMOfflineMsgListener(callback);
    }


    /**
     * 获取IM SDK用户状态
     */
    public UserConnectionStatus getConnectionStatus() {
        // Refreshes the field from the live connection first, which may broadcast a change, before
        // returning it.
        isIMConnected();
        return eConnectionStatus;
    }


    public boolean isIMConnected() {
        // Maps only to connected or lost. A stored connecting or removed state is therefore
        // replaced on query; for example, connecting plus not-connected becomes lost, with a
        // broadcast.
        boolean isConnected = getInstance().isConnected();
        UserConnectionStatus status;
        if (isConnected) {
            status = UserConnectionStatus.UserConnected;
        } else {
            status = UserConnectionStatus.UserLostConnection;
        }

        if (status != this.eConnectionStatus) {
            this.notifyUserStatusChange(status);
        }
        return isConnected;
    }

    @Override
    protected void onCMDMessageReceived(XMessage msg) {

    }

    @Override
    protected void onConversationChange() {
        // One runnable is posted per listener. The list is walked on the caller's thread, but each
        // callback runs later on the main thread.
        for (final OnConversationChangeListener listener : onConversationChangeListeners) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onConversationChange();
                }
            });
        }
    }

    @Override
    protected void onConnectionConnected() {
        super.onConnectionConnected();
        // Publishes the connected state only if it differs from the stored one.
        notifyUserStatusChange(UserConnectionStatus.UserConnected);
    }

    @Override
    protected void onConnectionConnecting() {
        super.onConnectionConnected();
        // Publishes the connecting state through the same change-only broadcast.
        notifyUserStatusChange(UserConnectionStatus.UserConnecting);
    }

    @Override
    protected void onConnectionDisconnected(int status) {
        super.onConnectionDisconnected(status);
        // Any disconnect status code collapses to lost connection in the broadcast.
        notifyUserStatusChange(UserConnectionStatus.UserLostConnection);
    }

    @Override
    protected void onIMTokenTimeOut() {
        // Called on whatever thread raises the timeout, not posted to the UI thread; it does
        // nothing when no listener is set.
        if (onTokenTimeOutListener != null)
            onTokenTimeOutListener.onTokenTimeOut();
    }

    @Override
    protected void onCurrentAccountRemoved() {
        // `logout` sets the field to lost connection without broadcasting, so the later
        // `UserRemove` notification always differs and is sent.
        logout(null);
        // Closes unconditionally, whereas `logout` does so only when `isLogin` is true.
        IMManager.getManager().doCloseAppByMX();
        notifyUserStatusChange(UserConnectionStatus.UserRemove);
    }

    private void runOnUIThread(Runnable runnable) {
        // Always queued, so even a call from the main thread runs after the current work finishes.
        oHandle.post(runnable);
    }

    /**
     * 会话创建
     */
    public void onActivityCreate(String chatId) {
        // Unlike the stop and pause paths, this keeps the chat data and sends the last sequence
        // with no message.
        updateGroupAltYou(chatId);
        sendLastMsgSeq(null, chatId);
        resetUnReadCount(chatId);
    }

    /**
     * 会话停止
     */
    public void onActivityStop(XMessage tempMsg, String chatId) {
        // Clears cached chat data first, then reports the sequence using the last shown message.
        clearChatData();
        updateGroupAltYou(chatId);
        sendLastMsgSeq(tempMsg, chatId);
        resetUnReadCount(chatId);
    }

    /**
     * 聊天会话暂停
     */
    public void onActivityPause(String groupId) {
        // The group variants use the single-argument `sendLastMsgSeq`, which takes no message.
        clearChatData();
        updateGroupAltYou(groupId);
        sendLastMsgSeq(groupId);
        resetUnReadCount(groupId);
    }

    /**
     * 聊天会话停止
     */
    public void onActivityStop(String groupId) {
        clearChatData();
        updateGroupAltYou(groupId);
        sendLastMsgSeq(groupId);
        resetUnReadCount(groupId);
    }

    /**
     * 清空好友请求的通知数量
     **/
    public void clearRequestFriendCount() {
        // Resolves a group id from a fixed value and clears its read sequence and unread count, as
        // the pause path does.
        String groupId = getGroupIdBySuc(3413696485L);
        sendLastMsgSeq(groupId);
        resetUnReadCount(groupId);
    }
}
