package com.mx.im.viewmodel.viewbean;

/**
 * The "no more" footer of the reminder list.
 */
public class ReminderNoMoreViewBean extends ReminderListBaseViewBean {
}
