package com.cyroza.im.model;

public class XDownLoadInfo {
}
