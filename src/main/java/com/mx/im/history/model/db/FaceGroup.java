/*
 * Realm record for a downloaded sticker set, keyed by set id. Stickers refer back to a set by
 * storing this id as their packageId. Name, icon and description are plain strings.
 */
package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * A downloaded sticker set.
 */
public class FaceGroup extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private String id;
    private String name;
    private String icon;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
