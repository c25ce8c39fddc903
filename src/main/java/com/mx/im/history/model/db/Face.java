/*
 * Realm record for one sticker, keyed by its own id. It is tied to its set only through the
 * packageId string, not a Realm relation, so a set's stickers are found by matching packageId. The
 * set's logo is copied onto each sticker.
 */
package com.mx.im.history.model.db;

import io.realm.RealmObject;

/**
 * One sticker of a downloaded sticker set.
 */
public class Face extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private String id;
    private String packageId;
    private String name;
    private String icon;
    private String packageLogo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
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

    public String getPackageLogo() {
        return packageLogo;
    }

    public void setPackageLogo(String packageLogo) {
        this.packageLogo = packageLogo;
    }
}
