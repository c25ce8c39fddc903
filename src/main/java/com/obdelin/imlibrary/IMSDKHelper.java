package com.obdelin.imlibrary;

public class IMSDKHelper {
}
