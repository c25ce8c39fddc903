package com.cyroza.im.model;

/**
 * A push message handed on to the app (type 13).
 */
public class XPushMessage {
    public String msgId;
    public int badge;
    public String sound;
    public String extra;
    public XPushAlert content;
}
