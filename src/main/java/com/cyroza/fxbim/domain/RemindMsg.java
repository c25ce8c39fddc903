/*
 * Mutable holder for one reminder message. String fields start as "" and the int and long fields
 * start at -1. They are set all at once by the seventeen-argument constructor or one by one
 * through getter and setter pairs. changeRemindData overwrites this instance with every field of
 * another, and toString prints every field.
 */
package com.cyroza.fxbim.domain;

/**
 * 提醒消息实体类
 */
public class RemindMsg {
    /**
     * Empty-string defaults mean getters on an instance made by the no-argument constructor return
     * "" rather than null. The other constructor and the setters store whatever they are given,
     * null included.
     */
    private String msgId = "";
    private String title = "";
    private String content = "";
    /**
     * -1 remains until a constructor argument or setType replaces it, and no value is checked
     * against a range.
     */
    private int type = -1;
    private String extid = "";
    private String exturl = "";
    private String exttype = "";
    private String ownerid = "";
    private String extDate = "";

    /**
     * Set only by the full constructor, setGetTime or changeRemindData; it stays -1 otherwise.
     */
    private long getTime = -1;

    // 所属订单Id
    private String orderId = "";
    // 返利类型
    private String rebateType = "";
    /**
     * planType, inviterMerchantId, afterSaleId, planId and skuId follow the same "" default and
     * have no logic beyond their accessors.
     */
    private String planType = "";
    private String inviterMerchantId = "";
    private String afterSaleId = "";
    private String planId = "";
    private String skuId = "";

    /**
     * Parameter order differs from field order: getTime comes before extDate, and skuId before
     * planId. Callers passing values positionally must follow this list, since swapping same-typed
     * String arguments still compiles.
     */
    public RemindMsg(String msgId, String title, String content, int type,
                     String extid, String exturl, String exttype, String ownerid,
                     long getTime, String extDate, String orderId, String rebateType, String planType,
                     String inviterMerchantId, String afterSaleId, String skuId, String planId) {
        super();
        this.title = title;
        this.content = content;
        this.type = type;
        this.extid = extid;
        this.exturl = exturl;
        this.exttype = exttype;
        this.ownerid = ownerid;
        this.extDate = extDate;
        this.getTime = getTime;
        this.orderId = orderId;
        this.msgId = msgId;
        this.rebateType = rebateType;
        this.planType = planType;
        this.inviterMerchantId = inviterMerchantId;
        this.afterSaleId = afterSaleId;
        this.skuId = skuId;
        this.planId = planId;
    }

    /**
     * Leaves every field at its declared default.
     */
    public RemindMsg() {
        super();
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String id) {
        this.msgId = id;
    }

    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public String getExtDate() {
        return extDate;
    }

    public void setExtDate(String extDate) {
        this.extDate = extDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    public String getExturl() {
        return exturl;
    }

    public void setExturl(String exturl) {
        this.exturl = exturl;
    }

    public String getExttype() {
        return exttype;
    }

    public void setExttype(String exttype) {
        this.exttype = exttype;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRebateType() {
        return rebateType;
    }

    public void setRebateType(String rebateType) {
        this.rebateType = rebateType;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getInviterMerchantId() {
        return inviterMerchantId;
    }

    public void setInviterMerchantId(String inviterMerchantId) {
        this.inviterMerchantId = inviterMerchantId;
    }

    public String getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(String afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Copies all seventeen fields from msg into this instance, so afterwards this object matches
     * msg field for field while keeping its own identity. The String fields then refer to the same
     * String objects as msg's. A null msg leaves this instance unchanged.
     */
    public void changeRemindData(RemindMsg msg) {
        if (msg != null) {
            setInviterMerchantId(msg.getInviterMerchantId());
            setMsgId(msg.getMsgId());
            setPlanType(msg.getPlanType());
            // Reads the field directly rather than through getRebateType; both give the same
            // value, since the getter only returns it.
            setRebateType(msg.rebateType);
            setOrderId(msg.getOrderId());
            setContent(msg.getContent());
            setExtid(msg.getExtid());
            setExttype(msg.getExttype());
            setExturl(msg.getExturl());
            setOwnerid(msg.getOwnerid());
            setExtDate(msg.getExtDate());
            setTitle(msg.getTitle());
            setType(msg.getType());
            // getTime is copied with the rest, so the copy carries msg's -1 if msg never had it
            // set.
            setGetTime(msg.getGetTime());
            setAfterSaleId(msg.getAfterSaleId());
            setSkuId(msg.getSkuId());
            setPlanId(msg.getPlanId());
        }
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric ones are not. A null field prints
        // as null, so it can be told apart from an empty field shown as ''.
        return "RemindMsg{" +
                "msgId='" + msgId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", extid='" + extid + '\'' +
                ", exturl='" + exturl + '\'' +
                ", exttype='" + exttype + '\'' +
                ", ownerid='" + ownerid + '\'' +
                ", extDate='" + extDate + '\'' +
                ", getTime=" + getTime +
                ", orderId='" + orderId + '\'' +
                ", rebateType='" + rebateType + '\'' +
                ", planType='" + planType + '\'' +
                ", inviterMerchantId='" + inviterMerchantId + '\'' +
                ", afterSaleId='" + afterSaleId + '\'' +
                ", skuId='" + skuId + '\'' +
                ", planId='" + planId + '\'' +
                '}';
    }
}
