package com.mx.im.history.view.widget;

public class ChatLocationImageView {
}
