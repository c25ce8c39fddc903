package com.cyroza.fxbim.domain.entity;

/**
 * A downloaded sticker set as the keyboard shows it: its icon and folder.
 */
public class FaceSet {
    private String icon;
    private String path;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
