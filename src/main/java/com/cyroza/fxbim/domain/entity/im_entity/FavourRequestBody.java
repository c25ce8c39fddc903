package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * Request body of a like: what is liked and its kind.
 */
public class FavourRequestBody {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
