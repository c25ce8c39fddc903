package com.mx.pelvivan.viewmodel.viewbean;

/**
 * The "more" cell at the end of the collected strip.
 */
public class CartCollectItemMoreViewBean extends CartCollectBaseViewBean {
    private boolean editMode;

    public CartCollectItemMoreViewBean(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

}
