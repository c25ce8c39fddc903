package com.mx.im.history.model.viewbean;

import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.im.model.XMessage;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.Date;

/**
 * One chat row: the message it shows and the view state the chat list keeps for it.
 */
public class BaseViewBean {

    /** kinds of shared content a share row shows */
    public enum ShareType {
        advertisement, getCouponCentre, coupon, activity, product, shop
    }

    /** normal message, or one its sender has revoked */
    public enum MessageStatus {
        normal, revoke
    }

    /** sender kind: a person, or a shop in a seller chat */
    public enum UserType {
        user, seller
    }

    /** message status the IM engine gives a message while it is being sent */
    public static final int STATUS_SENDING = -2;
    /** message status the IM engine gives a message whose sending failed */
    public static final int STATUS_FAILED = -1;

    private XMessage message;
    private boolean showTime;
    private long timestamp;
    private String groupId;
    private int chatType;
    private int status;
    private MessageStatus messageStatus = MessageStatus.normal;

    public BaseViewBean() {
    }

    public BaseViewBean(XMessage message) {
        this.message = message;
        if (message != null) {
            timestamp = message.getSendTime();
            groupId = message.getGroupId();
            chatType = message.getGroupType();
            status = message.getStatus();
            // msgStatus 1 marks a revoked message (Muc.fireRevokeMessageChangeListener)
            messageStatus = message.getMsgStatus() == 1 ? MessageStatus.revoke : MessageStatus.normal;
        }
    }

    public XMessage getXMessage() {
        return message;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** the send time as the chat shows it above a message */
    public String getSendTime() {
        return ChatDateFormat.getTimeString(new Date(message != null ? message.getSendTime() : timestamp));
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getMessageId() {
        return message != null ? message.getMsgId() : null;
    }

    public long getSeqId() {
        return message != null ? message.getMsgSeqId() : 0;
    }

    public long getSenderId() {
        return message != null ? message.getSenderId() : 0;
    }

    public String getSenderName() {
        return message != null ? message.getSenderName() : null;
    }

    public boolean isSender() {
        return message != null && message.isSelf();
    }

    public void setStatus(int status) {
        this.status = status;
        if (message != null) {
            message.setStatus(status);
        }
    }

    public boolean isShowSending() {
        return status == STATUS_SENDING;
    }

    public boolean isShowFailed() {
        return status == STATUS_FAILED;
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    /** a message another party sends in a chat that carries a shop id comes from that shop */
    public UserType getUserType() {
        if (!isSender() && groupId != null && IMSDKManager.getInstance().getShopId(groupId) > 0) {
            return UserType.seller;
        }
        return UserType.user;
    }

    /** removes the message from its conversation */
    public void delete() {
        if (message != null) {
            IMSDKManager.getInstance().delMessage(message);
        }
    }
}
