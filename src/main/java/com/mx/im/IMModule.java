package com.mx.im;

public class IMModule {
}
