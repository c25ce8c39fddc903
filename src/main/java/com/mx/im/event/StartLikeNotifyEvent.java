package com.mx.im.event;

/**
 * Asks the message tab to open the like notices.
 */
public class StartLikeNotifyEvent {
}
