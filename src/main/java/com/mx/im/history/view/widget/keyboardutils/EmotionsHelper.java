package com.mx.im.history.view.widget.keyboardutils;

public class EmotionsHelper {
}
