package com.mx.talrovo.viewmodel;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.talrovo.event.CategoryTabChangeEvent;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridItemViewBean;

/**
 * One sub-category cell: its image and name.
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
                postEvent(new CategoryTabChangeEvent((int) getItem().getId()));
            }
        };
    }

    @Override
    protected void onItemChange(CategoryGridItemViewBean oldItem, CategoryGridItemViewBean newItem) {
        categoryName = newItem.getName();
        drawee = Drawee.newBuilder()
                .setUrl(newItem.getImageUrl())
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .build();
        notifyChange();
    }
}
