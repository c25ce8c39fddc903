/*
 * Exposes one collected product of the cart's strip to its cell: the name, the formatted price, an
 * image request and a click command that posts a CartCollectClickEvent.
 */
package com.mx.pelvivan.viewmodel;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.event.CartCollectClickEvent;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectItemViewBean;

/**
 * 购物车页面收藏商品（横向列表中的一项）ViewModel; a click opens the product, except in edit mode.
 */
public class CartCollectItemViewModel extends RecyclerItemViewModel<CartCollectItemViewBean> {

    public String getProductName() {
        return getItem().getProductName();
    }

    public String getSalePrice() {
        // The sale price is divided by 100.00 as a double and formatted with the shopping_price
        // string. A sale price of 1999 passes 19.99 to the format.
        return String.format(getContext().getString(R.string.shopping_price), getItem().getSalePrice() / 100.00);
    }

    public Drawee getDrawee() {
        return new Drawee.Builder()
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setUrl(getItem().getImageUrl())
                .build();
    }

    public OnClickCommand getItemClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                // Clicks are ignored in edit mode. The bean is read at click time, so switching
                // edit mode needs no new command.
                if (getItem().isEditMode()) {
                    return;
                }
                CartCollectClickEvent event = new CartCollectClickEvent();
                event.setMshopId(getItem().getMshopId());
                event.setProductId(getItem().getProductId());
                event.setkId(getItem().getKid());
                postEvent(event);
            }
        };
    }

    @Override
    protected void onItemChange(CartCollectItemViewBean oldBean, CartCollectItemViewBean newBean) {
        // Refreshes all bound getters, since each of them reads the current bean.
        notifyChange();
    }
}
