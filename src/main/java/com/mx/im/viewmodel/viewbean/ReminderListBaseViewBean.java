package com.mx.im.viewmodel.viewbean;

/**
 * A row of the reminder list.
 */
public class ReminderListBaseViewBean {
}
