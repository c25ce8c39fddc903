package com.obdelin.imlibrary;

import android.content.Context;
import android.util.Log;

import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.IConversationListener;
import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.manager.base.IMMessageListener;
import com.cyroza.im.manager.base.IProgressCallBack;
import com.cyroza.im.manager.base.OnMessageListener;
import com.cyroza.im.manager.mutils.FileUtil;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.model.XResult;
import com.cyroza.im.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The IM SDK's base: the calls the app makes on IMSDKManager about conversations, messages,
 * files and read state, handed to IMManager; and the events of the IM service (connection state,
 * a kick, a token timeout, new messages, conversation changes) turned into the on* hooks that
 * IMSDKManager implements.
 */
public abstract class IMSDKHelper {

    private static final String TAG = "IMSDKHelper";

    /** The account whose conversation holds the friend requests. */
    private static final long FRIEND_REQUEST_ACCOUNT = 3413696485L;

    protected Context ctx;

    /** Whether the user is (again) a member of a group. */
    public enum MemberStatus {
        JoinIn, Quit
    }

    /** Whether the user did it himself or it was done to him. */
    public enum SelfAction {
        Initiative, Passivity
    }

    /** Upload/download progress of a message's file. */
    public interface FileStatusChangeListener {
        void onProgressChange(int status, int progress, XMessage originalMessage);
    }

    /*---------------------------- hooks ----------------------------*/

    protected abstract void onCMDMessageReceived(XMessage msg);

    protected abstract void onConversationChange();

    protected abstract void onIMTokenTimeOut();

    protected abstract void onCurrentAccountRemoved();

    protected void onConnectionConnected() {
        Log.i(TAG, "im connected");
    }

    protected void onConnectionConnecting() {
        Log.i(TAG, "im connecting");
    }

    protected void onConnectionDisconnected(int status) {
        Log.i(TAG, "im disconnected " + status);
    }

    /*---------------------------- service events ----------------------------*/

    private final OnMessageListener onMessageListener = new OnMessageListener() {
        @Override
        public void onMessage(int type, Object obj) {
            if (type == 1 && obj instanceof XMessage) {
                onCMDMessageReceived((XMessage) obj);
            } else if (type == 3 && obj instanceof XResult) {
                int state = ((XResult) obj).getState();
                if (state == ConnectState.CONNECT_SUCCESS.ordinal()) {
                    onConnectionConnected();
                } else if (state == ConnectState.CONNECT_INING.ordinal()) {
                    onConnectionConnecting();
                } else {
                    onConnectionDisconnected(state);
                }
            } else if (type == 9) {
                onCurrentAccountRemoved();
            } else if (type == 11 || type == 19) {
                onIMTokenTimeOut();
            }
        }
    };

    private final IMMessageListener messageListener = new IMMessageListener() {
        @Override
        public String getGroupId() {
            return "";
        }

        @Override
        public void newMessageComing(int onlineType, Object obj) {
            onConversationChange();
        }

        @Override
        public void sendOutMessage(int onlineType, Object obj) {
            onConversationChange();
        }
    };

    private final IConversationListener conversationListener = new IConversationListener() {
        @Override
        public void onCoversationUpdate(XConversation conversation) {
            onConversationChange();
        }
    };

    protected void initListener() {
        IMManager.getManager().setIMListener(onMessageListener, 1, 3, 9, 11, 19);
        IMManager.getManager().setIMMessageListener(messageListener);
        IMManager.getManager().setIMConversationListener(conversationListener);
    }

    protected void removeListener() {
        IMManager.getManager().removeIMListener(onMessageListener);
        IMManager.getManager().removeIMMessageListener(messageListener);
        IMManager.getManager().removeIMConversationListener();
    }

    /** Loads the stored conversations of the user just logged in. */
    protected void loginConversationUpdate() {
        IMManager.getManager().getListGroupFromLocal();
    }

    /*---------------------------- account ----------------------------*/

    public long getIMid() {
        return IMManager.getManager().getIMUid();
    }

    public boolean isConnected() {
        return IMManager.getManager().isConnected();
    }

    public boolean isLogin() {
        return IMManager.getManager().isIMLogin() == 1;
    }

    public String getGroupIdBySuc(long agentId) {
        return IMManager.getManager().getGroupIdBySuc(agentId);
    }

    /**
     * The chat with a seller about his shop: the user's id, the seller's id and the shop's id
     * ("me_seller_shop"), which getChatterId and getShopId read back.
     */
    public String getGroupIdBySuc(long sellerId, long shopId) {
        return getIMid() + "_" + sellerId + "_" + shopId;
    }

    public String getGroupIdBySuc(String sellerId, long shopId) {
        return getGroupIdBySuc(Long.parseLong(sellerId.trim()), shopId);
    }

    /*---------------------------- conversations ----------------------------*/

    public XConversation getConversation(String groupId) {
        return IMManager.getManager().getGroupById(groupId);
    }

    public List<XConversation> getConversations() {
        List<XConversation> list = IMManager.getManager().getListGroupFromLocal();
        return list != null ? list : new ArrayList<XConversation>();
    }

    /** Deletes the conversation when there is one (deleting a friend never chatted with has none). */
    public void delConversation(String conversationId) {
        if (getConversation(conversationId) != null) {
            IMManager.getManager().delListGroupById(conversationId);
        }
    }

    public void clearChatHistory(String groupId) {
        IMManager.getManager().clearGroupMessageById(groupId);
    }

    public void setMsgBlocked(String groupId, int type) {
        XConversation conversation = getConversation(groupId);
        IMManager.getManager().settingMsgBlocked(groupId, conversation != null ? conversation.getGroupType() : 1, type, null);
    }

    /**
     * Quits (Quit) or rejoins (JoinIn) a group conversation; Initiative when the user did it.
     */
    public void conversationGroupQuit(String groupId, MemberStatus status, SelfAction action) {
        XConversation conversation = getConversation(groupId);
        int groupType = conversation != null ? conversation.getGroupType() : 2;
        IMManager.getManager().conversationGroupQuit(groupId, groupType, status == MemberStatus.Quit ? 1 : 0,
                action == SelfAction.Initiative ? 0 : 1);
    }

    /** Unread messages of a conversation: its max seq beyond its read seq. */
    public long getUnReadCount(String groupId) {
        XConversation conversation = groupId == null ? null : getConversation(groupId);
        if (conversation == null) {
            return 0;
        }
        return Math.max(0, conversation.getMaxSeq() - conversation.getReadSeq());
    }

    /** Unread messages of all conversations that are not muted. */
    public long getUnReadCount() {
        long count = 0;
        for (XConversation conversation : getConversations()) {
            if (conversation.getIsShield() != 1) {
                count += Math.max(0, conversation.getMaxSeq() - conversation.getReadSeq());
            }
        }
        return count;
    }

    public int getFriendRequestCount() {
        return (int) getUnReadCount(getGroupIdBySuc(FRIEND_REQUEST_ACCOUNT));
    }

    /** Marks a conversation read up to its max seq, here and in the store. */
    public void resetUnReadCount(String groupId) {
        XConversation conversation = groupId == null ? null : getConversation(groupId);
        if (conversation != null && conversation.getReadSeq() < conversation.getMaxSeq()) {
            conversation.setReadSeq(conversation.getMaxSeq());
            SQLiteDB.get().updateGroupRedSeqByGrpID(conversation.getMaxSeq(), groupId);
            onConversationChange();
        }
    }

    /** Drops the conversations (and so their unread counts) kept in memory. */
    protected void clearUnReadCount() {
        com.cyroza.im.manager.Muc.getInstance().mapGroupList.clear();
    }

    /** Reports the read position of a conversation to the server. */
    public void sendLastMsgSeq(String groupId) {
        if (groupId != null) {
            IMManager.getManager().sendLastMessageSeq(groupId);
        }
    }

    public void sendLastMsgSeq(XMessage lastMessage, String groupId) {
        sendLastMsgSeq(groupId);
    }

    public void updateGroupAltYou(String groupId) {
        IMManager.getManager().updateGroupAltYou(groupId);
    }

    /*---------------------------- messages ----------------------------*/

    /**
     * A page of a conversation's messages, older ones first: up to pageSize at or below the seq
     * index (its max seq for the newest page), in a list of the caller's own. The engine pages on
     * below the oldest message it holds, so it is handed the stored ones above index.
     */
    public void getMessageListByGroupId(String groupId, final long index, int pageSize, final ILoadMessageCallBack callBack) {
        IMManager.getManager().clearChartData();
        com.cyroza.im.manager.Muc.getInstance().messages.addAll(SQLiteDB.get().getMessageBySeqIdUp(groupId, index + 1));
        IMManager.getManager().getListMessage(groupId, pageSize, new ILoadMessageCallBack() {
            @Override
            public void onSuccess(List<XMessage> messages, boolean hasMore) {
                List<XMessage> page = new ArrayList<>();
                for (XMessage message : messages) {
                    if (message.getMsgSeqId() <= index) {
                        page.add(message);
                    }
                }
                callBack.onSuccess(page, hasMore);
            }

            @Override
            public void onFail(int code, String msg) {
                callBack.onFail(code, msg);
            }
        });
    }

    public XMessage getMessageFromConversation(String groupId, String msgId) {
        return IMManager.getManager().getXMessageInfo(groupId, msgId);
    }

    public List<XMessage> getMessageListByKeyWord(String groupId, String key) {
        return IMManager.getManager().getMessageListByKeyWord(groupId, key);
    }

    public Map<XConversation, Long> getCountByKeyWord(String key) {
        return IMManager.getManager().getCountByKeyWord(key);
    }

    public void delMessage(XMessage msg) {
        IMManager.getManager().deleteMessage(msg);
    }

    public void clearChatData() {
        IMManager.getManager().clearChartData();
    }

    public void setDraft(XMessage msg) {
        IMManager.getManager().setGroupDraftMsg(msg);
    }

    public String getDraft(String groupId) {
        return IMManager.getManager().getDraftMsg(groupId);
    }

    public boolean clearDraft(String groupId) {
        return IMManager.getManager().clearDraftMsg(groupId);
    }

    protected void sendMoreImageMsg(String groupId, List<String> paths, boolean orig, int chatType, String extra, String senderName) {
        IMManager.getManager().sendMorePicturesMessage(groupId, paths, orig, chatType, extra, senderName);
    }

    public void sendMoreFileMsg(String groupId, List<String> paths, String extra, int chatType) {
        IMManager.getManager().beginToUploadMoreFiles(groupId, paths, extra, chatType);
    }

    /*---------------------------- files ----------------------------*/

    public String getServerImagePath(XMessage msg, int type) {
        return IMManager.getManager().getServerImagePath(msg, type);
    }

    public String getLocalImagePath(XMessage msg, int type) {
        return IMManager.getManager().getLocalImagePath(msg, type);
    }

    public String getLocalVoicePath(XMessage msg) {
        return IMManager.getManager().getLocalVoicePath(msg);
    }

    public String getLocalVideoAndPicPath(XMessage msg, int type) {
        return IMManager.getManager().getLocalVideoAndPicPath(msg, type);
    }

    public String getServerVideoAndPicPath(XMessage msg, int type) {
        return IMManager.getManager().getServerVideoAndPicPath(msg, type);
    }

    public void downLoadVideoMessage(XMessage msg, IProgressCallBack callBack) {
        IMManager.getManager().downLoadVideoMessage(msg, callBack);
    }

    public void downLoadVoiceMessage(XMessage msg, IProgressCallBack callBack) {
        IMManager.getManager().downLoadVoiceMessage(msg, callBack);
    }

    /** The folder where the IM library keeps its files. */
    public String getIMFilePath() {
        return FileUtil.getAppDataDir();
    }

    /** Removes the IM library's cached files (pictures, voices, videos, downloads). */
    public void clearIMFileCache() {
        IMManager.getManager().clearAttachFile();
        long uid = getIMid();
        if (uid > 0) {
            Utils.deleteFileOrDirectory(getIMFilePath() + java.io.File.separator + uid);
        }
    }
}
