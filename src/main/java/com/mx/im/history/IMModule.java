package com.mx.im.history;

public class IMModule {
}
