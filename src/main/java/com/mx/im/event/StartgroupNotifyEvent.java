package com.mx.im.event;

/**
 * Asks the message tab to open the circle notices.
 */
public class StartgroupNotifyEvent {
}
