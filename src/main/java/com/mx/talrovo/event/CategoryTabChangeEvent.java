package com.mx.talrovo.event;

/**
 * The category indicator switched to another tab.
 */
public class CategoryTabChangeEvent {
    private int position;

    public CategoryTabChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}
