package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A notice that someone joined a circle.
 */
public class JoinGroupViewBean extends BaseViewBean {
    private String content;
    private String name;
    private long userId;

    public JoinGroupViewBean(XMessage message) {
        super(message);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
