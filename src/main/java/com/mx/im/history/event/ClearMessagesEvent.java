package com.mx.im.history.event;

public class ClearMessagesEvent {
}
