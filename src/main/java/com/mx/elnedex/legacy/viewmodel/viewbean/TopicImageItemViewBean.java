/*
 * Holds one image entry: its url, a PictureEntity, the array of urls in its group, whether it
 * belongs to a reply, and srcIndex.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

import com.mx.elnedex.legacy.model.bean.PictureEntity;

/**
 * 话题或回复里的一张图片；group 为同组全部图片地址，用于大图浏览
 */
public class TopicImageItemViewBean extends TopicBaseItemViewBean {
    private String url;
    private PictureEntity pictureEntity;
    /**
     * The setter keeps the given array itself, so changes made to it later show through here.
     */
    private String[] group;
    private boolean reply;
    /**
     * Defaults to 0 until set; nothing here checks it against the group array's length.
     */
    private int srcIndex;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PictureEntity getPictureEntity() {
        return pictureEntity;
    }

    public void setPictureEntity(PictureEntity pictureEntity) {
        this.pictureEntity = pictureEntity;
    }

    public String[] getGroup() {
        return group;
    }

    public void setGroup(String[] group) {
        this.group = group;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public int getSrcIndex() {
        return srcIndex;
    }

    public void setSrcIndex(int srcIndex) {
        this.srcIndex = srcIndex;
    }
}
