/*
 * Describes one ad slot on the group home tab. It holds a target given by dataId and dataType, a
 * picture, a page title, and share fields for the title, text, image and link. Every field is a
 * string except dataType, and none of them is checked.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 圈子首页的广告位
 */
public class GroupTabHomeAdvBean {
    /**
     * The ad id, read and written only through getADId and setADId.
     */
    private String aDId;
    private String dataId;
    /**
     * The kind of target is stored as an int code with no checks; its values are not interpreted
     * in this class.
     */
    private int dataType;
    private String dataPic;
    private String htmlTitle;
    private String shareLink;
    private String shareDesc;
    private String shareImg;
    private String shareTitle;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataPic() {
        return dataPic;
    }

    public void setDataPic(String dataPic) {
        this.dataPic = dataPic;
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public void setHtmlTitle(String htmlTitle) {
        this.htmlTitle = htmlTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getADId() {
        return aDId;
    }

    public void setADId(String aDId) {
        this.aDId = aDId;
    }
}
