package com.mx.im.event;

/**
 * Asks the message tab to open the advertisement conversation.
 */
public class StartSuperAdvertiseEvent {
}
