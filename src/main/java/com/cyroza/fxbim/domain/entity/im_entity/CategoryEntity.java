/*
 * Holds a category's numeric id, its name and a reference to its parent CategoryEntity, so a
 * category and its ancestors form a chain walked through getParent until one has no parent set.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * A circle category, under its parent category.
 */
public class CategoryEntity {
    private long id;
    private String name;
    private CategoryEntity parent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CategoryEntity getParent() {
        return parent;
    }

    public void setParent(CategoryEntity parent) {
        this.parent = parent;
    }
}
