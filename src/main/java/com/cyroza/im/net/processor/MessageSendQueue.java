package com.cyroza.im.net.processor;

public class MessageSendQueue {
}
