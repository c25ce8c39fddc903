/*
 * Binds one entry of the category panel. On each bean change it copies the name, picks the text
 * color from the selected flag and notifies bindings. Its click command posts a tab-change event
 * that carries the bean's position.
 */
package com.mx.talrovo.viewmodel;

import android.graphics.Color;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.talrovo.event.CategoryTabChangeEvent;
import com.mx.talrovo.viewmodel.viewbean.CategoryPanelItemViewBean;

/**
 * One category in the expanded category panel; the selected one is red, and a click switches the
 * pager to its tab.
 */
public class CategoryPanelItemViewModel extends RecyclerItemViewModel<CategoryPanelItemViewBean> {

    private String categoryName;
    private int textColor;

    public String getCategoryName() {
        return categoryName;
    }

    public int getTextColor() {
        return textColor;
    }

    public OnClickCommand getCategoryClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                // getItem() is read when the click happens, so the event carries the position of
                // the bean bound then, not the one bound when the command was made.
                postEvent(new CategoryTabChangeEvent(getItem().getPosition()));
            }
        };
    }

    @Override
    protected void onItemChange(CategoryPanelItemViewBean oldItem, CategoryPanelItemViewBean newItem) {
        categoryName = newItem.getName();
        // Example: selected true gives the #E02020 color and false gives #333333.
        textColor = newItem.isSelected() ? Color.parseColor("#E02020") : Color.parseColor("#333333");
        notifyChange();
    }
}
