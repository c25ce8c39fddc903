package com.cyroza.im.manager.thread;

public class XExecutorFactory {
}
