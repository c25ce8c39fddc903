package com.mx.velrivex.viewmodel.proxy;

public class PopupWindowProxy {
}
