package com.cyroza.im.model;

public class XPushAlert {
}
