package com.mx.im.viewmodel.viewbean;

public class ReminderNoMoreViewBean {
}
