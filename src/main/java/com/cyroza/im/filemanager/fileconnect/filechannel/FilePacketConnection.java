package com.cyroza.im.filemanager.fileconnect.filechannel;

public class FilePacketConnection {
}
