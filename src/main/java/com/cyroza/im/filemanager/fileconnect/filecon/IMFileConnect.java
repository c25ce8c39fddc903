package com.cyroza.im.filemanager.fileconnect.filecon;

public class IMFileConnect {
}
