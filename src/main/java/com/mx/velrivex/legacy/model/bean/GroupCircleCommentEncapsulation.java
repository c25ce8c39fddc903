/*
 * Pairs a user id with the name shown for that user, both kept as strings exactly as set.
 */
package com.mx.velrivex.legacy.model.bean;

/**
 * 二级回复里可点击的用户名：id 为用户 id
 */
public class GroupCircleCommentEncapsulation {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
