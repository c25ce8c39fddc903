/*
 * Binds one sub-category cell to its CategoryGridItemViewBean. onItemChange rebuilds the name and
 * image each time a new item is bound and notifies the layout, while the click command reads the
 * bound item only when clicked.
 */
package com.mx.talrovo.viewmodel;

import android.content.Intent;

import cn.com.cyroza.meixin.ui.nearby.activity.CategoryResultActivity;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridItemViewBean;

/**
 * One sub-category cell: its image and name; a click shows the sub-category's products.
 */
public class CategoryGridItemViewModel extends RecyclerItemViewModel<CategoryGridItemViewBean> {

    private String categoryName;
    private Drawee drawee;

    public String getCategoryName() {
        return categoryName;
    }

    public Drawee getDrawee() {
        return drawee;
    }

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                Intent intent = new Intent(getContext(), CategoryResultActivity.class);
                // Reads the item at click time, so a reused cell opens the sub-category it
                // currently shows; the id travels under THIRD_CATEGORY_ID.
                intent.putExtra("THIRD_CATEGORY_ID", getItem().getId());
                startActivity(intent);
            }
        };
    }

    @Override
    protected void onItemChange(CategoryGridItemViewBean oldItem, CategoryGridItemViewBean newItem) {
        categoryName = newItem.getName();
        // A new Drawee for each item, so a reused cell never keeps the previous image URL.
        drawee = Drawee.newBuilder()
                .setUrl(newItem.getImageUrl())
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .build();
        notifyChange();
    }
}
