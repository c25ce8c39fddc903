/*
 * Base of the components sent when publishing a topic; subclasses add their own fields, but none
 * of them sets type, so the caller must set it to match the subclass.
 */
package com.mx.elnedex.legacy.model.bean;

/**
 * 发布话题时的一个组件：type 为 text、image、item、shop 或 link
 */
public class StartTopicBaseEntity {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
