package com.mx.im.history.viewmodel.viewbean;

/**
 * A row of the conversation list.
 */
public class MessageListBaseViewBean {
}
