/*
 * Holds one reminder row for orders, accounts, coupons or rebates: display text, a sequence id,
 * four kind flags and a set of string ids and links. Apart from getCouponHint, every member just
 * stores or returns a field, with no checks on which fields fit which kind. getCouponHint is
 * derived from couponNum on each call, so it follows any later setCouponNum without being stored.
 */
package com.mx.im.viewmodel.viewbean;

/**
 * An order, account, coupon or rebate reminder.
 */
public class ReminderListItemViewBean extends ReminderListBaseViewBean {
    private int itemId;
    private String type;
    private String reminderType;
    private String title;
    private String content;
    /**
     * contentLine is a plain int that starts at 0; nothing here limits it to a positive count.
     */
    private int contentLine;
    private String time;
    /**
     * seqId is a long and stays 0 until set.
     */
    private long seqId;
    private boolean account;
    private boolean coupon;
    /**
     * couponNum is text; getCouponHint tests only that it is non-null and non-empty, never that it
     * is a number.
     */
    private String couponNum;
    private boolean todo;
    private boolean redPacket;
    /**
     * rebatesPrice is text, so no rounding or currency formatting happens here.
     */
    private String rebatesPrice;
    private String orderId;
    private String extUrl;
    private String extText;
    private String groupId;
    /**
     * backTopicId and topicId are separate fields with no link enforced between them.
     */
    private String backTopicId;
    private String topicId;
    private String shopId;
    private String productId;
    private String inviterMerchantId;
    /**
     * queryDate is stored as text and is not parsed or checked here.
     */
    private String queryDate;
    /**
     * rebateFlow and rebateMoneySource are free strings with no fixed set of values here.
     */
    private String rebateFlow;
    private String rebateMoneySource;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReminderType() {
        return reminderType;
    }

    public void setReminderType(String reminderType) {
        this.reminderType = reminderType;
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

    public int getContentLine() {
        return contentLine;
    }

    public void setContentLine(int contentLine) {
        this.contentLine = contentLine;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public boolean getAccount() {
        return account;
    }

    public void setAccount(boolean account) {
        this.account = account;
    }

    public boolean getCoupon() {
        return coupon;
    }

    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public boolean getTodo() {
        return todo;
    }

    public void setTodo(boolean todo) {
        this.todo = todo;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public String getRebatesPrice() {
        return rebatesPrice;
    }

    public void setRebatesPrice(String rebatesPrice) {
        this.rebatesPrice = rebatesPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public String getExtText() {
        return extText;
    }

    public void setExtText(String extText) {
        this.extText = extText;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBackTopicId() {
        return backTopicId;
    }

    public void setBackTopicId(String backTopicId) {
        this.backTopicId = backTopicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getInviterMerchantId() {
        return inviterMerchantId;
    }

    public void setInviterMerchantId(String inviterMerchantId) {
        this.inviterMerchantId = inviterMerchantId;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public String getRebateFlow() {
        return rebateFlow;
    }

    public void setRebateFlow(String rebateFlow) {
        this.rebateFlow = rebateFlow;
    }

    public String getRebateMoneySource() {
        return rebateMoneySource;
    }

    public void setRebateMoneySource(String rebateMoneySource) {
        this.rebateMoneySource = rebateMoneySource;
    }

    /** a coupon reminder shows its hint line when it names an amount */
    public boolean getCouponHint() {
        // couponNum null or "" gives false and "5" gives true; the coupon flag is not read, so a
        // row with coupon false but a couponNum still reports true, and " " counts as non-empty
        // since nothing trims it.
        return couponNum != null && couponNum.length() > 0;
    }
}
