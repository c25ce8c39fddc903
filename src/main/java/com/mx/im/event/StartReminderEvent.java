package com.mx.im.event;

/**
 * Asks the message tab to open the reminder list of one kind.
 */
public class StartReminderEvent {
    private String reminderType;

    public String getReminderType() {
        return reminderType;
    }

    public void setReminderType(String reminderType) {
        this.reminderType = reminderType;
    }

    public StartReminderEvent(String reminderType) {
        this.reminderType = reminderType;
    }
}
