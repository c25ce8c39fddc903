package com.mx.im.history.viewmodel.viewbean;

public class MessageListHeaderViewBean {
}
