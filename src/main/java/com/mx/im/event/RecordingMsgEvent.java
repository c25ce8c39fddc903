package com.mx.im.event;

public class RecordingMsgEvent {
}
