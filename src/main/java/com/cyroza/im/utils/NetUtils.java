package com.cyroza.im.utils;

public class NetUtils {
}
