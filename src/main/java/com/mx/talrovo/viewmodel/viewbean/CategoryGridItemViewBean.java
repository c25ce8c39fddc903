/*
 * Grid cell bean that adds an image URL to the inherited id and name.
 */
package com.mx.talrovo.viewmodel.viewbean;

/**
 * One sub-category cell with its image.
 */
public class CategoryGridItemViewBean extends CategoryBaseViewBean {
    /**
     * Null until set.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
