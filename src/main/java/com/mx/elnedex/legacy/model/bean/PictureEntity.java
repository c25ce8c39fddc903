/*
 * Serializable picture record with an address and a pixel size; width and height are primitives,
 * so a size that was never set reads as 0.
 */
package com.mx.elnedex.legacy.model.bean;

import java.io.Serializable;

/**
 * 话题或回复里的一张图片
 */
public class PictureEntity implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
