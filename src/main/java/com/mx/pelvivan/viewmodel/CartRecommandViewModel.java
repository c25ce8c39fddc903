/*
 * Binds one recycler row that shows two recommended products side by side: a left one and an
 * optional right one. onItemChange stores both child beans and loads the price format once. The
 * getters read from those beans, and the click commands post events carrying that product's shop
 * and product ids. Right-side getters fall back to empty text, an empty image url, and a hidden,
 * non-clickable card when the row has no right product. Left-side getters read leftViewBean
 * directly and assume it is present.
 */
package com.mx.pelvivan.viewmodel;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.event.AddToCartClickEvent;
import com.mx.pelvivan.event.CartRecommandClickEvent;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandChildViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandViewBean;

/**
 * 购物车商品推荐ViewModel
 */
public class CartRecommandViewModel extends RecyclerItemViewModel<CartRecommandViewBean> {
    private CartRecommandChildViewBean leftViewBean;
    private CartRecommandChildViewBean rightViewBean;
    /**
     * Read from the shopping_price resource on first bind and reused for every later bean. Prices
     * are divided by 100.00 before formatting, so a sale price of 2599 is passed as 25.99.
     */
    private String PRICE_FORMAT;

    public Drawee getLeftDrawee() {
        Drawee drawee = new Drawee.Builder()
                .setForceDisplay(false)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_2)
                .setUrl(leftViewBean.getImageUrl())
                .build();
        return drawee;
    }

    public String getLeftProductName() {
        return leftViewBean.getProductName();
    }

    public String getLeftSalePrice() {
        return String.format(PRICE_FORMAT, leftViewBean.getSalePrice() / 100.00);
    }

    /**
     * Clicks on the left card are disabled while the bean is in edit mode.
     */
    public boolean getLeftLayoutClickable() {
        if (leftViewBean.isEditMode()) {
            return false;
        } else {
            return true;
        }
    }

    public Drawee getRightDrawee() {
        Drawee drawee = new Drawee.Builder()
                .setForceDisplay(false)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_2)
                .setUrl(rightViewBean == null ? "" : rightViewBean.getImageUrl())
                .build();
        return drawee;
    }

    public String getRightProductName() {
        // Returns an empty string when the row has no right product.
        return rightViewBean != null ? rightViewBean.getProductName() : "";
    }

    public String getRightSalePrice() {
        return rightViewBean != null ? String.format(PRICE_FORMAT, rightViewBean.getSalePrice() / 100.00) : "";
    }

    public boolean getRightLayoutClickable() {
        if (rightViewBean == null) {
            return false;
        }
        if (rightViewBean.isEditMode()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The right card is shown only when the row carries a right product.
     */
    public boolean showRightRecommandView(){
        return rightViewBean != null;
    }

    /**
     * Edit mode for the whole row is taken from the left bean alone.
     */
    public boolean isEditMode() {
        return leftViewBean.isEditMode();
    }

    public OnClickCommand getLeftItemClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                // Shop and product ids are read when the click happens, so the event describes
                // whichever bean is bound at that moment.
                CartRecommandClickEvent evt = new CartRecommandClickEvent();
                evt.setShopId(leftViewBean.getShopId());
                evt.setProductId(leftViewBean.getProductId());
                postEvent(evt);
            }
        };
    }

    public OnClickCommand getLeftAddCartClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                // Posts the left product's shop and product ids for an add-to-cart action.
                postEvent(new AddToCartClickEvent(leftViewBean.getShopId(), leftViewBean.getProductId()));
            }
        };
    }

    public OnClickCommand getRightItemClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                CartRecommandClickEvent evt = new CartRecommandClickEvent();
                evt.setShopId(rightViewBean.getShopId());
                evt.setProductId(rightViewBean.getProductId());
                postEvent(evt);
            }
        };
    }

    public OnClickCommand getRightAddCartClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                postEvent(new AddToCartClickEvent(rightViewBean.getShopId(), rightViewBean.getProductId()));
            }
        };
    }

    @Override
    protected void onItemChange(CartRecommandViewBean oldItem, CartRecommandViewBean item) {
        // Resolved only once, since the pattern does not change between beans.
        if (PRICE_FORMAT == null) {
            PRICE_FORMAT = getContext().getResources().getString(R.string.shopping_price);
        }
        leftViewBean = item.getLeftItemViewBean();
        rightViewBean = item.getRightItemViewBean();
        notifyChange();
    }
}
