package com.cyroza.im.model;

/**
 * A message's attachment (image, voice, video, file) as the server describes it.
 */
public class XAttach {
    public String messageId;
    public String attachId;
    public String attachName;
    public int attachType;
    public String attachUrl;
    public long attachSize;
    public int width;
    public int height;
    public int attachPlayTime;
    public long attachUploadTime;
    public String extra;

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public void setAttachSize(long attachSize) {
        this.attachSize = attachSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAttachPlayTime(int attachPlayTime) {
        this.attachPlayTime = attachPlayTime;
    }

    public void setAttachUploadTime(long attachUploadTime) {
        this.attachUploadTime = attachUploadTime;
    }
}
