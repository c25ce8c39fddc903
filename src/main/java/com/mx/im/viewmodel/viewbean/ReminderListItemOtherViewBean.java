/*
 * Holds one reminder row of a kind other than order or refund: title, content and time text, a
 * picture given as URL or resource, and a target given as page URL or product id. Nothing here
 * chooses between the two picture fields or the two target fields; each is set and read
 * separately.
 */
package com.mx.im.viewmodel.viewbean;

/**
 * A reminder of another kind: picture, title and text, opening a product or a page.
 */
public class ReminderListItemOtherViewBean extends ReminderListBaseViewBean {
    private int itemId;
    private String type;
    private String reminderType;
    private String title;
    private String content;
    private String time;
    private String picUrl;
    /**
     * picRes is 0 until set, the same unset value as itemId.
     */
    private int picRes;
    /**
     * h5Url and productId are independent fields; nothing here makes them exclusive.
     */
    private String h5Url;
    private String productId;
    /**
     * unSupport starts false and changes only through setUnSupport.
     */
    private boolean unSupport;
    /**
     * seqId is a long and stays 0 until set.
     */
    private long seqId;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPicRes() {
        return picRes;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isUnSupport() {
        return unSupport;
    }

    public void setUnSupport(boolean unSupport) {
        this.unSupport = unSupport;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }
}
