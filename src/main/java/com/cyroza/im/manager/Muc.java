/*
 * Single shared instance that keeps an insertion-ordered map of conversations by group id and
 * passes message, offline, network and conversation events to registered listeners. A message
 * enters through fireMessage. There putMapGroupList turns it into a conversation and merges it
 * with the stored one, or, when online, fetches an unknown group from the server first. Then
 * fireMsgComingListener hands the message to the listeners that watch its group. Merges and the
 * server answer's check-and-store run under the same lock on this object.
 */
package com.cyroza.im.manager;

import android.text.TextUtils;

import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.manager.base.IConversationListener;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.base.IMMessageListener;
import com.cyroza.im.manager.base.IMOfflineMsgListener;
import com.cyroza.im.manager.base.INetChangeListener;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class Muc {
    private static Muc _instance = null;
    private List<IMMessageListener> iList = new ArrayList<IMMessageListener>();
    private IMOfflineMsgListener offlineMsgListener;
    /**
     * A LinkedHashMap keeps the order in which groups were first put; putting an existing key
     * again does not move it.
     */
    public HashMap<String, XConversation> mapGroupList = new LinkedHashMap<String, XConversation>();
    public List<XMessage> messages = new ArrayList<XMessage>();
    private INetChangeListener iNetChangeListener = null;
    private IConversationListener iConversationListener = null;
    private static final String TAG = "Muc";
    private Muc() {
    }

    /**
     * Created lazily on the first call; the second null check inside the lock stops two threads
     * that both saw null from each making one.
     */
    public static Muc getInstance() {
        if (null == _instance) {
            synchronized (Muc.class) {
                if (null == _instance) {
                    _instance = new Muc();
                }
            }
        }
        return _instance;
    }

    /**
     * 拿到当前IMuid
     *
     * @return
     */
    private long getIMUid() {
        return IMManager.getManager().getIMUid();
    }

    public void setMsgChangeListener(IMMessageListener mIMListener) {
        // A listener is kept once however often it registers.
        if (!iList.contains(mIMListener)) {
            iList.add(mIMListener);
        }
    }

    public void removeMsgChangeListener(IMMessageListener mIMListener) {
        if (iList.contains(mIMListener)) {
            iList.remove(mIMListener);
        }
    }

    public void setIMOfflineMsgListener(IMOfflineMsgListener listener) {
        offlineMsgListener = listener;
    }
    public void removeIMOfflineMsgListener() {
        offlineMsgListener = null;
    }

    public void fireOffLineMsgListener(List<XMessage> list) {
        // Empty or null lists, and calls made with no listener set, are dropped; the listener
        // always gets 0 as its second argument.
        if (null != list && !list.isEmpty()
                && offlineMsgListener != null) {
            offlineMsgListener.onOfflineMsgLoadSuccess(list, 0);
        }
    }

    /**
     * 群组的消息撤回 相当于删除
     */
    public void fireRevokeMessageChangeListener(XMessage mMessage) {
        if (mMessage != null) {
            //消息变成已删除的状态
            mMessage.setMsgStatus(1);
            mMessage.setRead(true);
            mMessage.setStatus(-4);
            //写入数据库
            SQLiteDB.get().saveOrUpdateMessage(mMessage);
            //修改内存
            XConversation conversationInfo = IMManager.getManager().getGroupById(mMessage.getGroupId());
            if (conversationInfo != null) {
                // The mention count goes down by one, never below zero: 3 becomes 2, and 0 stays
                // 0.
                conversationInfo.setAltYou(conversationInfo.getAltYou() - 1 > 0 ? conversationInfo.getAltYou() - 1 : 0);
                // The conversation's status follows the revoke only when the revoked message is
                // its last one.
                if (TextUtils.equals(mMessage.getMsgId(), conversationInfo.getLastMessageID())) {
                    conversationInfo.setMsgStatus(mMessage.getMsgStatus());
                }
                // Stored and announced to the conversation listener before the message listeners
                // hear of it.
                putMapList(mMessage.getGroupId(), conversationInfo, true);
                // The database row is saved with the lowered mention count.
                SQLiteDB.get().saveOrUpdateGroup(conversationInfo, conversationInfo.getAltYou());
            }
            fireMsgComingListener(mMessage);
        }
    }


    /**
     * 改变会话列表和消息界面的状态
     */
    public void fireMessageChangeListener(XMessage mMessage) {
        fireMessage(mMessage, true, true);
    }

    /**
     * 改变会话（可选）列表和消息界面的状态
     */
    public void fireMessage(XMessage mMessage, boolean isConversationNotify, boolean isMessageNotify) {
        putMapGroupList(mMessage, isConversationNotify);
        if (isMessageNotify) {
            fireMsgComingListener(mMessage);
        }

    }

    /**
     * 改变消息界面的状态
     */
    private void fireMsgComingListener(XMessage mMessage) {
        if (iList.size() > 0) {
            for (IMMessageListener listener : iList) {
                String groupId = listener.getGroupId();
                // A listener with an empty group id hears every group; any other listener hears
                // only its own.
                if (TextUtils.isEmpty(groupId) || groupId.equals(mMessage.getGroupId())) {
                    changeListener(listener, mMessage);
                }
            }

        }


    }

    private void changeListener(IMMessageListener listener, XMessage mMessage) {
        // Messages sent by the logged-in user go to sendOutMessage, all others to
        // newMessageComing.
        if (getIMUid() == mMessage.getSenderId()) {
            listener.sendOutMessage(0, mMessage);
        } else {
            listener.newMessageComing(0, mMessage);
        }
    }

    /*-------------------改变网络状态接口------------------------*/
    public void setNetChangeListener(INetChangeListener iNetChangeListener) {
        this.iNetChangeListener = iNetChangeListener;
    }

    public void removeNetChangeListener() {
        this.iNetChangeListener = null;
    }


    /*-------------------改变会话列表的状态接口------------------------*/
    public void setConversationListener(IConversationListener iConversationListener) {
        this.iConversationListener = iConversationListener;
    }

    public void removeConversationListener() {
        this.iConversationListener = null;
    }


    /*这里先去判断seqid*/
    public synchronized void putMapGroupList(final XMessage message, final boolean isConversationNotify) {
        // The fresh conversation starts from the message alone; below, what the message cannot
        // tell (init seq, draft, order, shield, quit, read index, mentions, PK) is taken from the
        // stored entry.
        XConversation grpInfo = getConversationInfo(message);
        String groupId = grpInfo.getGroupId();
        if (mapGroupList.containsKey(groupId)) {
            Logger.d(TAG + "-putMapGroupList——new message's seqid=" + message.getMsgSeqId()
                    + " conversation's maxseqid=" + grpInfo.getMaxSeq());
            // Only a message not older than the conversation's last one moves it on (one that
            // arrives behind a newer one must not put it back). The stored conversation's values
            // are copied from the map entry below.
            if (message.getMsgSeqId() == 0 || message.getMsgSeqId() >= mapGroupList.get(groupId).getMaxSeq()) {
                XConversation conversation = mapGroupList.get(groupId);
                long conversationReadIndex = conversation.getReadSeq();
                grpInfo.setInitSeq(conversation.getInitSeq());
                // A seq of 0 keeps the stored maximum: stored 10 stays 10, while seq 12 gives 12,
                // and seq 9 was already refused above.
                if (message.getMsgSeqId() == 0) {
                    grpInfo.setMaxSeq(conversation.getMaxSeq());
                }
                grpInfo.setMsgDraft(conversation.getMsgDraft());
                grpInfo.setSortOrder(conversation.getSortOrder());
                grpInfo.setIsShield(conversation.getIsShield());
                long imUid = IMManager.getManager().getIMUid();
                // Mentions add one when the message is from someone else and its comma list of
                // mentioned uids holds the current uid: "5,42" with uid 42 and a stored count of 3
                // gives 4. Own messages and messages without mentions keep the stored count.
                if (message.getAltUidStr() != null && !TextUtils.isEmpty(message.getAltUidStr())) {
                    if (!message.isSelf()) {
                        int count = 0;

                        String[] altUidStrList = message.getAltUidStr().split(",");
                        if (altUidStrList.length > 0) {
                            for (int i = 0; i < altUidStrList.length; i++) {
                                if (altUidStrList[i].equals(String.valueOf(imUid))) {
                                    count = 1;
                                    break;
                                }
                                count = 0;
                            }
                        }
                        grpInfo.setAltYou(count + conversation.getAltYou());
                    } else {
                        grpInfo.setAltYou(conversation.getAltYou());
                    }
                } else {
                    grpInfo.setAltYou(conversation.getAltYou());
                }

                grpInfo.setIsQuit(conversation.getIsQuit());
                // Own messages move the read index to their seq, so sending counts as reading; seq
                // 0 and others' messages keep the stored index.
                if (message.isSelf()) {
                    grpInfo.setReadSeq(message.getMsgSeqId() > 0 ? message.getMsgSeqId() : conversationReadIndex);
                    if (message.getMsgSeqId() > 0) { // kept too, or it reads as unread after the next login
                        SQLiteDB.get().updateGroupRedSeqByGrpID(message.getMsgSeqId(), groupId);
                    }
                } else {
                    grpInfo.setReadSeq(conversationReadIndex);
                }
                grpInfo.setPK(conversation.getPK());
                // The merged object replaces the stored one, which is itself left unchanged.
                putMapList(groupId, grpInfo, isConversationNotify);
            }
        } else {
            Logger.d("putMapGroupList new group:" + groupId + " messageContent:" + message.getMsgBody() + "message.getMsgSeqId" + message.getMsgSeqId());
            getListGroupInfoByGrpID(grpInfo, isConversationNotify);
        }
    }

    /**
     * 顺序列表
     *
     * @param groupId
     * @param conversation
     */
    public void putMapList(String groupId, XConversation conversation, boolean isConversationNotify) {
        // Replaces any entry for the group; the conversation listener is told only when asked to.
        mapGroupList.put(groupId, conversation);
        if (iConversationListener != null && isConversationNotify) {
            Logger.d("iConversationListener CoversationUpdate ...");
            iConversationListener.onCoversationUpdate(conversation);
        }
    }


    /**
     * 从服务器上拉取数据
     *
     * @param grpInfo
     */
    private void getListGroupInfoByGrpID(final XConversation grpInfo, final boolean isConversationNotify) {
        // Without a network the conversation is stored in memory only, with no server fetch and no
        // database write.
        if (!NetUtils.isNetAvailable(IMManager.getManager().getAppContext())) {
            putMapList(grpInfo.getGroupId(), grpInfo, isConversationNotify);
        } else {
            IMManager.getManager().getListGroupInfoFromServerByGrpID(grpInfo.getGroupId(), new IMCallBack() {
                @Override
                public void Complete(int result, Object object) {
                    // Without an XConversation in the answer, the read and init seqs are not set
                    // here.
                    if (object != null && object instanceof XConversation) {
                        XConversation groupInfo = (XConversation) object;


                        /***********通知服务器的信息**************/
                        grpInfo.setReadSeq(groupInfo.getReadSeq());
                        // Both seqs take the server's read index, and the sender is told that
                        // index as the group's init seq.
                        grpInfo.setInitSeq(groupInfo.getReadSeq());
                        if (IMManager.getManager().getSender() != null) {
                            IMManager.getManager().getSender().sendInitSeqMessage(groupInfo.getGroupId(), groupInfo.getGroupType(), groupInfo.getReadSeq());
                        }
                        Logger.d("getListGroupInfoFromServerByGrpID grpid:" + groupInfo.getGroupId() + " old maxseq:" + grpInfo.getMaxSeq() + " maxseq:" + groupInfo.getMaxSeq()
                                + " initseq:" + groupInfo.getInitSeq() + " readseq:" + groupInfo.getReadSeq());
                    }
                    // Saved and stored even when the server returned no XConversation. Messages close
                    // behind the first each asked for the group, and the answers come on several
                    // threads: one for an older message must not put the conversation (kept here or
                    // in the store) back to it.
                    synchronized (Muc.this) {
                        // Same lock as putMapGroupList. Returns without saving when the group that
                        // getGroupById reports has a higher maxSeq, e.g. 15 against this answer's
                        // 12.
                        XConversation newer = IMManager.getManager().getGroupById(grpInfo.getGroupId());
                        if (newer != null && newer.getMaxSeq() > grpInfo.getMaxSeq()) {
                            return;
                        }
                        SQLiteDB.get().saveOrUpdateGroupAndInitSeqid(grpInfo);
                        putMapList(grpInfo.getGroupId(), grpInfo, isConversationNotify);
                    }
                }

                @Override
                public void Error(int code, Object errorMsg) {
                    Logger.d("getListGroupInfoFromServerByGrpID error");
                    // On a failed fetch the conversation is kept in memory only, not saved.
                    putMapList(grpInfo.getGroupId(), grpInfo, isConversationNotify);
                }
            });
        }
    }

    /**
     * 获取圈子列表更新
     */
    public void getGroupListUpdateConversation() {
        // Empties the map and asks IMManager to load the local group list. It then tells the
        // conversation listener with null, as for a whole-list refresh, and then the network
        // listener.
        mapGroupList.clear();
        IMManager.getManager().getListGroupFromLocal();
        if (iConversationListener != null) {
            iConversationListener.onCoversationUpdate(null);
        }
        if (iNetChangeListener != null) {
            iNetChangeListener.NetChangeUpdate();
        }
    }

    /**
     * 更新全部会话列表
     */
    public void conversationListChangeListener() {
        if (iConversationListener != null) {
            iConversationListener.onCoversationUpdate(null);
        }
    }

    /**
     * 抽取统一位置
     *
     * @param mMessage
     * @return
     */
    public XConversation getConversationInfo(XMessage mMessage) {
        // Only message-derived fields are set: quit is 0, maxSeq is the message's seq and the
        // draft time is its send time; putMapGroupList fills in the rest.
        XConversation grpInfo = new XConversation();
        grpInfo.setGroupId(mMessage.getGroupId());
        grpInfo.setLastMessageID(mMessage.getMsgId());
        grpInfo.setGroupType(mMessage.getGroupType());
        grpInfo.setIsQuit(0);
        grpInfo.setMaxSeq(mMessage.getMsgSeqId());
        grpInfo.setLastMessage(mMessage.getMsgBody());
        grpInfo.setStatus(mMessage.getStatus());
        grpInfo.setSenderId(mMessage.getSenderId());
        grpInfo.setSenderName(mMessage.getSenderName());
        grpInfo.setSenderRemark(mMessage.getSenderRemark());
        grpInfo.setSendTime(mMessage.getSendTime());
        grpInfo.setDraftTime(mMessage.getSendTime());
        grpInfo.setMsgType(mMessage.getMsgType());
        grpInfo.setExtra(mMessage.getExtra());
        grpInfo.setMsgStatus(mMessage.getMsgStatus());//消息数据库的状态
        return grpInfo;
    }
}
