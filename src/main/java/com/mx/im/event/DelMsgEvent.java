package com.mx.im.event;

public class DelMsgEvent {
}
