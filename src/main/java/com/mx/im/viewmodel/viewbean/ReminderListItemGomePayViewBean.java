/*
 * Holds one refund reminder of the payment-account list: identifiers, two type strings, display
 * hints and order details. Every field is a String except itemId, so prices and times reach the
 * view as given, without parsing. Extending ReminderListBaseViewBean lets it sit in one list with
 * the other reminder rows and the footer.
 */
package com.mx.im.viewmodel.viewbean;

/**
 * A payment-account (refund) reminder.
 */
public class ReminderListItemGomePayViewBean extends ReminderListBaseViewBean {
    /**
     * itemId is 0 until set, as no constructor assigns it.
     */
    private int itemId;
    private String type;
    /**
     * type and reminderType are separate strings; nothing here checks them against each other or
     * against a fixed set.
     */
    private String reminderType;
    private String title;
    private String typeHint;
    private String timeHint;
    private String time;
    /**
     * price is text, so no rounding or currency formatting is applied in this class.
     */
    private String price;
    private String productName;
    private String orderId;
    private String shopName;
    /**
     * refundTime, like time, is stored as text and never compared here.
     */
    private String refundTime;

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

    public String getTypeHint() {
        return typeHint;
    }

    public void setTypeHint(String typeHint) {
        this.typeHint = typeHint;
    }

    public String getTimeHint() {
        return timeHint;
    }

    public void setTimeHint(String timeHint) {
        this.timeHint = timeHint;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }
}
