package com.cyroza.im.model;

/**
 * The visible part of a push: title, body, extra.
 */
public class XPushAlert {
    public String title;
    public String body;
    public String extra;
}
