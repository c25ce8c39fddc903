package com.cyroza.fxbim.domain.entity;

import java.util.List;

/**
 * A downloaded sticker set as the keyboard shows it: the paths of its stickers and its icon.
 */
public class FaceSet {
    private List<String> path;
    private String icon;

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public FaceSet() {
    }

    public FaceSet(java.util.List<String> path, String icon) {
        this.path = path;
        this.icon = icon;
    }
}
