/*
 * Realm record pairing a conversation id, its primary key, with an int mode, so each conversation
 * holds at most one mode. Realm needs the empty constructor; the two-argument one builds a row
 * ready to save.
 */
package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * The notification mode chosen for one conversation.
 */
public class RemindMode extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private String id;
    private int mode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public RemindMode() {
    }

    public RemindMode(String id, int mode) {
        this.id = id;
        this.mode = mode;
    }
}
