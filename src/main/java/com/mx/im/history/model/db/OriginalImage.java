/*
 * Realm record whose only field, a message id, is also its primary key, so each image is marked at
 * most once. The no-argument constructor is the one Realm requires.
 */
package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * Marks an image whose first-time hint has been shown.
 */
public class OriginalImage extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public OriginalImage() {
    }

    public OriginalImage(String messageId) {
        this.messageId = messageId;
    }
}
