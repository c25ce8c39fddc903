package com.cyroza.im.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.manager.IMManager;

import java.util.UUID;

/**
 * One IM message, as it is stored (one column a field, in its group's message table), sent as
 * JSON through the service and turned into an ImMsg. status: 0 sent or read, -1 sending, -2
 * failed, -3 received and unread, -4 received system message. The first attachment, or the
 * location, is kept in the attach* fields.
 */
public class XMessage implements java.io.Serializable {
    private long _id;
    public int ack;
    private String msgId = "";
    private int msgType;
    private String msgBody = "";
    private long sendTime;
    private long senderId;
    private String senderName = "";
    private String senderRemark = "";
    private String groupId = "";
    private int groupType;
    private String groupName = "";
    private long msgSeqId;
    private String msgUrl;
    private String extra = "";
    private int status;
    private boolean isRead;
    private boolean isDelete;
    private String attachId = "";
    private int attachType;
    private String attachName = "";
    private String attachUrl = "";
    private long attachSize;
    private int attachPlayTime;
    private int attachStatus;
    private boolean attachIsRead;
    private int attachWidth;
    private int attachHeight;
    private double attachLongitude;
    private double attachLatitude;
    private long attachUploadTime;
    private String attachContent = "";
    private int attachOrigiImg;
    private String attachExtra = "";
    private String originalPath;
    private String originalvideo;
    private long imtouid;
    private String altUidStr;
    private int _classify;
    private String _customerExtra = "";
    private int msgStatus;
    private String msgDelUids;

    public XMessage() {
    }

    /**
     * A new outgoing message of the given type from the current user: a fresh id, the server's
     * time, status -1 (sending).
     */
    public static XMessage createSendMessage(int msgType) {
        XMessage m = new XMessage();
        m.msgId = UUID.randomUUID().toString().replace("-", "");
        m.msgType = msgType;
        m.senderId = IMManager.getManager().getIMUid();
        long now = IMManager.getManager().getIMServerCurTime();
        m.sendTime = now > 0 ? now : System.currentTimeMillis();
        m.status = -1;
        m.isRead = true;
        return m;
    }

    /**
     * Whether the current user sent this message.
     */
    @JSONField(serialize = false)
    public boolean isSelf() {
        long uid = IMServiceCache.getIMUid();
        if (uid <= 0) {
            uid = IMManager.getManager().getIMUid();
        }
        return uid > 0 && senderId == uid;
    }

    /**
     * Takes over an attachment's fields.
     */
    public void setAttach(XAttach a) {
        if (a == null) {
            return;
        }
        attachId = a.attachId;
        attachName = a.attachName;
        attachType = a.attachType;
        attachUrl = a.attachUrl;
        attachSize = a.attachSize;
        attachWidth = a.width;
        attachHeight = a.height;
        attachPlayTime = a.attachPlayTime;
        attachUploadTime = a.attachUploadTime;
        attachExtra = a.extra;
    }

    /** Whether the picture goes as the original (not compressed). */
    @JSONField(serialize = false)
    public boolean isAttachOrigiImg() {
        return attachOrigiImg == 1;
    }

    @JSONField(deserialize = false)
    public void setAttachOrigiImg(boolean origiImg) {
        this.attachOrigiImg = origiImg ? 1 : 0;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String v) {
        this.msgId = v;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int v) {
        this.msgType = v;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String v) {
        this.msgBody = v;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long v) {
        this.sendTime = v;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String v) {
        this.groupId = v;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int v) {
        this.groupType = v;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String v) {
        this.groupName = v;
    }

    public long getMsgSeqId() {
        return msgSeqId;
    }

    public void setMsgSeqId(long v) {
        this.msgSeqId = v;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String v) {
        this.msgUrl = v;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String v) {
        this.extra = v;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int v) {
        this.status = v;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean v) {
        this.isRead = v;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean v) {
        this.isDelete = v;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String v) {
        this.attachId = v;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int v) {
        this.attachType = v;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String v) {
        this.attachName = v;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String v) {
        this.attachUrl = v;
    }

    public long getAttachSize() {
        return attachSize;
    }

    public void setAttachSize(long v) {
        this.attachSize = v;
    }

    public int getAttachPlayTime() {
        return attachPlayTime;
    }

    public void setAttachPlayTime(int v) {
        this.attachPlayTime = v;
    }

    public int getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(int v) {
        this.attachStatus = v;
    }

    public boolean getAttachIsRead() {
        return attachIsRead;
    }

    public void setAttachIsRead(boolean attachIsRead) {
        this.attachIsRead = attachIsRead;
    }

    public int getAttachWidth() {
        return attachWidth;
    }

    public void setAttachWidth(int v) {
        this.attachWidth = v;
    }

    public int getAttachHeight() {
        return attachHeight;
    }

    public void setAttachHeight(int v) {
        this.attachHeight = v;
    }

    public double getAttachLongitude() {
        return attachLongitude;
    }

    public void setAttachLongitude(double v) {
        this.attachLongitude = v;
    }

    public double getAttachLatitude() {
        return attachLatitude;
    }

    public void setAttachLatitude(double v) {
        this.attachLatitude = v;
    }

    public long getAttachUploadTime() {
        return attachUploadTime;
    }

    public void setAttachUploadTime(long v) {
        this.attachUploadTime = v;
    }

    public String getAttachContent() {
        return attachContent;
    }

    public void setAttachContent(String v) {
        this.attachContent = v;
    }

    public int getAttachOrigiImg() {
        return attachOrigiImg;
    }

    public void setAttachOrigiImg(int v) {
        this.attachOrigiImg = v;
    }

    public String getAttachExtra() {
        return attachExtra;
    }

    public void setAttachExtra(String v) {
        this.attachExtra = v;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String v) {
        this.originalPath = v;
    }

    public String getOriginalvideo() {
        return originalvideo;
    }

    public void setOriginalvideo(String v) {
        this.originalvideo = v;
    }

    public long getImtouid() {
        return imtouid;
    }

    public void setImtouid(long v) {
        this.imtouid = v;
    }

    public String getAltUidStr() {
        return altUidStr;
    }

    public void setAltUidStr(String v) {
        this.altUidStr = v;
    }

    public int getClassify() {
        return _classify;
    }

    public void setClassify(int v) {
        this._classify = v;
    }

    public String getCustomerExtra() {
        return _customerExtra;
    }

    public void setCustomerExtra(String v) {
        this._customerExtra = v;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int v) {
        this.msgStatus = v;
    }

    public String getMsgDelUids() {
        return msgDelUids;
    }

    public void setMsgDelUids(String v) {
        this.msgDelUids = v;
    }

    @Override
    public String toString() {
        return "XMessage{msgId=" + msgId + ", msgType=" + msgType + ", groupId=" + groupId + ", senderId=" + senderId
                + ", msgSeqId=" + msgSeqId + ", status=" + status + ", msgBody=" + msgBody + "}";
    }
}
