package com.mx.im.viewmodel.viewbean;

/**
 * A row of the conversation list (message tab).
 */
public class MessageListBaseViewBean {
}
