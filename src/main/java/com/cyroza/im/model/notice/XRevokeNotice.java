package com.cyroza.im.model.notice;

public class XRevokeNotice {
}
