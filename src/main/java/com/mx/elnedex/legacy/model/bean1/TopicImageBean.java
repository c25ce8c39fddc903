/*
 * Image element for the picker, adding a local path and an uploaded flag to the inherited url.
 */
package com.mx.elnedex.legacy.model.bean1;

/**
 * 选中的图片：path 为本地路径，photoUrl 为 true 时为已上传的网络地址
 */
public class TopicImageBean extends TopicElementBean {
    private String path;
    /**
     * Only a flag; any address is kept in the inherited url or in path.
     */
    private boolean photoUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(boolean photoUrl) {
        this.photoUrl = photoUrl;
    }
}
