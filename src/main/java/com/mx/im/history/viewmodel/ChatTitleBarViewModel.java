package com.mx.im.history.viewmodel;

public class ChatTitleBarViewModel {
}
