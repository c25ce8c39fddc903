package com.mx.im.event;

/**
 * Asks the message tab to open the topic replies.
 */
public class StartTopicReplyEvent {
}
