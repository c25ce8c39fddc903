package com.mx.im.history.utils;

public class HanziToPinyin {
}
