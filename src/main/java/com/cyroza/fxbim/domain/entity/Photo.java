/*
 * Gallery picture with a numeric id and a file path; two photos count as the same when their paths
 * are equal.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * A picture of the phone's gallery.
 */
public class Photo {
    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Photo() {
    }

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    /** one picture is one file */
    @Override
    public boolean equals(Object o) {
        // id is ignored, so Photo(1, "/a.jpg") equals Photo(2, "/a.jpg").
        return o instanceof Photo && path != null && path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        // Uses only the path, so equal photos share a hash, as hash sets and maps require.
        return path == null ? 0 : path.hashCode();
    }
}
