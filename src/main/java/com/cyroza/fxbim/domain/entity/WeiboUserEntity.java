/*
 * Account record with a text id and a screen_name, both with plain accessors.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * A Weibo account.
 */
public class WeiboUserEntity {
    private String id;
    private String screen_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }
}
