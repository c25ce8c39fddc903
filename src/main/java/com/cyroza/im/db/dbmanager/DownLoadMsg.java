package com.cyroza.im.db.dbmanager;

public class DownLoadMsg {
}
