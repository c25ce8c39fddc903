/*
 * Holds the data for one conversation row, filled field by field through setters. Nothing is
 * computed here, and every field stays zero or null until its setter runs.
 */
package com.mx.im.history.viewmodel.viewbean;

/**
 * One conversation of the conversation list.
 */
public class MessageListViewItemViewBean extends MessageListBaseViewBean {
    private String groupId;
    private int groupType;
    private int shieldType;
    private int picRes;
    private String picUrl;
    /**
     * expert and hideDelete are Boolean objects, so their getters return null until set. Callers
     * that unbox them must check for null first.
     */
    private Boolean expert;
    private String time;
    private String name;
    private int status;
    /**
     * chatterId is a long, while groupId, msgId, maxSeq and unReadNum are strings, so the unread
     * number is kept as text rather than as a count.
     */
    private long chatterId;
    /**
     * A CharSequence, so a preview carrying spans can be stored as it is.
     */
    private CharSequence message;
    private Boolean hideDelete;
    private String msgId;
    private String maxSeq;
    private String unReadNum;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getShieldType() {
        return shieldType;
    }

    public void setShieldType(int shieldType) {
        this.shieldType = shieldType;
    }

    public int getPicRes() {
        return picRes;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Boolean getExpert() {
        return expert;
    }

    public void setExpert(Boolean expert) {
        this.expert = expert;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getChatterId() {
        return chatterId;
    }

    public void setChatterId(long chatterId) {
        this.chatterId = chatterId;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public Boolean getHideDelete() {
        return hideDelete;
    }

    public void setHideDelete(Boolean hideDelete) {
        this.hideDelete = hideDelete;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMaxSeq() {
        return maxSeq;
    }

    public void setMaxSeq(String maxSeq) {
        this.maxSeq = maxSeq;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Overloads the Boolean setter. A primitive argument, such as setExpert(true), picks this form
     * and is boxed; a Boolean variable, or a literal null, goes to the other form.
     */
    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    /**
     * The same overload pair as setExpert: both forms store into the one Boolean field.
     */
    public void setHideDelete(boolean hideDelete) {
        this.hideDelete = hideDelete;
    }
}
