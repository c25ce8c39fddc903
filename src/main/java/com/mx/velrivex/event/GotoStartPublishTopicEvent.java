package com.mx.velrivex.event;

/**
 * 去发布话题
 */
public class GotoStartPublishTopicEvent {
}
