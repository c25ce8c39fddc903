package com.cyroza.fxbim.domain.entity;

/**
 * Request body that adds the author of a topic as a friend.
 */
public class AddAuthorBody {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
