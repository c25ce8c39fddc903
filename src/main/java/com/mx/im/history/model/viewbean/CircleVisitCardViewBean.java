package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A shared circle (group) card.
 */
public class CircleVisitCardViewBean extends BaseViewBean {
    private String visitCardId;
    private String iconUrl;
    private String groupName;

    public CircleVisitCardViewBean(XMessage message) {
        super(message);
    }

    public String getVisitCardId() {
        return visitCardId;
    }

    public void setVisitCardId(String visitCardId) {
        this.visitCardId = visitCardId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
