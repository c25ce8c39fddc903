package com.mx.im.event;

/**
 * The reminders of one kind changed.
 */
public class ReminderDataChangedEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
