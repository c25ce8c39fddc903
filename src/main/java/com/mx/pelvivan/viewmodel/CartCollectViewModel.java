/*
 * Binds one collected product shown as a full-width cart row. Its text, price, square image and
 * divider flag come straight from the CartCollectViewBean, and taps become events on the bus. A
 * row tap posts CartCollectClickEvent and the cart button posts AddToCartClickEvent, and both
 * carry mshopId, productId and kid from the same bean. Each command reads edit mode when it runs,
 * so toggling the bean's mode takes effect without rebuilding the commands.
 */
package com.mx.pelvivan.viewmodel;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.event.AddToCartClickEvent;
import com.mx.pelvivan.event.CartCollectClickEvent;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectViewBean;

/**
 * 购物车页面收藏商品（整行）ViewModel. A click opens the product; the cart button opens the SKU
 * panel to add it; both are off in edit mode.
 */
public class CartCollectViewModel extends RecyclerItemViewModel<CartCollectViewBean> {

    public String getProductName() {
        return getItem().getProductName();
    }

    public String getSalePrice() {
        // salePrice is whole cents, and dividing by 100.00 gives the double that the
        // shopping_price pattern formats, so 1999 becomes 19.99.
        return String.format(getContext().getString(R.string.shopping_price), getItem().getSalePrice() / 100.00);
    }

    public Drawee getDrawee() {
        return new Drawee.Builder()
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_3)
                .setUrl(getItem().getImageUrl())
                .build();
    }

    public boolean isShowBottomLine() {
        return getItem().isShowBottomLine();
    }

    public boolean isEditMode() {
        return getItem().isEditMode();
    }

    public OnClickCommand getItemClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                // Edit mode is checked at tap time, not when the command was built; in edit mode
                // the tap is swallowed and nothing is posted.
                if (isEditMode()) {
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

    public OnClickCommand getAddCartClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                if (isEditMode()) {
                    return;
                }
                AddToCartClickEvent event = new AddToCartClickEvent(getItem().getMshopId(), getItem().getProductId());
                event.setKid(getItem().getKid());
                postEvent(event);
            }
        };
    }

    @Override
    protected void onItemChange(CartCollectViewBean oldBean, CartCollectViewBean newBean) {
        // Every getter reads through getItem(), so one notifyChange refreshes all bound fields for
        // the new bean.
        notifyChange();
    }
}
