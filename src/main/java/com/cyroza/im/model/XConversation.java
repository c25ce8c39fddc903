package com.cyroza.im.model;

/**
 * A conversation (group): its seqs (max, read, init), its last message, draft, flags. Stored in
 * x_conversation, one column a field; _id is the row key (getPK).
 */
public class XConversation {
    private long _id;
    private int groupType;
    private int status;
    private String groupId = "";
    private String groupName = "";
    private String avatar = "";
    private String lastMessage = "";
    private long senderId;
    private String senderName = "";
    private String senderRemark = "";
    private long sendTime;
    private int sortOrder;
    private long initSeq;
    private long maxSeq;
    private long readSeq;
    private int isQuit;
    private int isShield;
    private int isDel;
    private int msgType;
    private String extra = "";
    private String lastMessageid = "";
    private String msgDraft = "";
    private long draftTime;
    private int altYou;
    private String groupNamePinYin = "";
    private String extra2 = "";
    private int msgStatus;

    public XConversation() {
    }

    @Override
    public String toString() {
        return "XConversation{groupId=" + groupId + ", groupType=" + groupType + ", maxSeq=" + maxSeq + ", readSeq=" + readSeq
                + ", initSeq=" + initSeq + ", lastMessage=" + lastMessage + "}";
    }

    public long getPK() {
        return _id;
    }

    public void setPK(long v) {
        this._id = v;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int v) {
        this.groupType = v;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int v) {
        this.status = v;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String v) {
        this.groupId = v;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String v) {
        this.groupName = v;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String v) {
        this.avatar = v;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String v) {
        this.lastMessage = v;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long v) {
        this.senderId = v;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String v) {
        this.senderName = v;
    }

    public String getSenderRemark() {
        return senderRemark;
    }

    public void setSenderRemark(String v) {
        this.senderRemark = v;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long v) {
        this.sendTime = v;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int v) {
        this.sortOrder = v;
    }

    public long getInitSeq() {
        return initSeq;
    }

    public void setInitSeq(long v) {
        this.initSeq = v;
    }

    public long getMaxSeq() {
        return maxSeq;
    }

    public void setMaxSeq(long v) {
        this.maxSeq = v;
    }

    public long getReadSeq() {
        return readSeq;
    }

    public void setReadSeq(long v) {
        this.readSeq = v;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(int v) {
        this.isQuit = v;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int v) {
        this.isShield = v;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int v) {
        this.isDel = v;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int v) {
        this.msgType = v;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String v) {
        this.extra = v;
    }

    public String getLastMessageID() {
        return lastMessageid;
    }

    public void setLastMessageID(String v) {
        this.lastMessageid = v;
    }

    public String getMsgDraft() {
        return msgDraft;
    }

    public void setMsgDraft(String v) {
        this.msgDraft = v;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long v) {
        this.draftTime = v;
    }

    public int getAltYou() {
        return altYou;
    }

    public void setAltYou(int v) {
        this.altYou = v;
    }

    public String getGroupNamePinYin() {
        return groupNamePinYin;
    }

    public void setGroupNamePinYin(String v) {
        this.groupNamePinYin = v;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String v) {
        this.extra2 = v;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int v) {
        this.msgStatus = v;
    }
}
