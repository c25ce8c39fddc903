/*
 * Serializable base of the picker elements; the image, product, shop and share-link classes extend
 * it, and TopicElementOperator stores and serializes them through this type.
 */
package com.mx.elnedex.legacy.model.bean1;

import java.io.Serializable;

/**
 * 话题里的一个元素（图片、商品、店铺或分享链接）。type 0 为图片，1 为商品；url 为显示用的图片地址
 */
public class TopicElementBean implements Serializable {
    /**
     * Together with the runtime class, TopicElementOperator.checkElementExiste uses this id to
     * decide whether an element is already chosen; an element whose id is null never matches.
     */
    private String id;
    private String inputText;
    private boolean focus;
    private String url;
    private int type;

    public TopicElementBean() {
    }

    /**
     * Sets only url and type; id, inputText and focus keep their defaults of null and false.
     */
    public TopicElementBean(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
