package com.cyroza.im.filemanager.fileconnect.model;

public class uploadInfo {
}
