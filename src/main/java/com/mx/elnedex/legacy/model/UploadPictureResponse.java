/*
 * Response model for a picture upload: an MBean subclass that adds one untyped data map, which has
 * a getter but no setter here.
 */
package com.mx.elnedex.legacy.model;

import com.mx.network.MBean;

import java.util.Map;

/**
 * 上传图片的响应：data 里带 url
 */
public class UploadPictureResponse extends MBean {
    /**
     * Untyped map, so callers look up keys and cast values themselves; it stays null unless
     * something assigns the field directly.
     */
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
