package com.mx.talrovo.viewmodel.viewbean;

/**
 * One category in the expanded category panel.
 */
public class CategoryPanelItemViewBean extends CategoryBaseViewBean {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
