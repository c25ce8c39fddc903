package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A shared personal card.
 */
public class PersonalVisitCardViewBean extends BaseViewBean {
    private String picUrl;
    private long userId;
    private String name;

    public PersonalVisitCardViewBean(XMessage message) {
        super(message);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
