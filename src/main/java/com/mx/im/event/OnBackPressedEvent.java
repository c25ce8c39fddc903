package com.mx.im.event;

public interface OnBackPressedEvent {
}
