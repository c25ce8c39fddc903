package com.mx.talrovo.viewmodel.viewbean;

/**
 * One category in the expanded category panel.
 */
public class CategoryPanelItemViewBean extends CategoryBaseViewBean {
    private boolean selected;
    private int position;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The category's tab in the category pager.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
