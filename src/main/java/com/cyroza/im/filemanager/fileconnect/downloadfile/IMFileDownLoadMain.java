package com.cyroza.im.filemanager.fileconnect.downloadfile;

public class IMFileDownLoadMain {
}
