package com.cyroza.im.utils;

public class MessageUtils {
}
