package com.mx.talrovo.viewmodel.viewbean;

/**
 * A category in the category browser: its id and name.
 */
public class CategoryBaseViewBean {
    private long id;
    private String name;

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

}
