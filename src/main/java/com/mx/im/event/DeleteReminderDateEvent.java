package com.mx.im.event;

/**
 * Asks the reminder list to delete one reminder.
 */
public class DeleteReminderDateEvent {
    private int itemId;
    private String type;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
