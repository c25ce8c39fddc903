/*
 * Turns one CartSkuViewBean into the display state for a cart row, and turns the row's taps into
 * events. onItemChange copies ids and text from the bean, formats the price, and picks the enabled
 * or disabled look from status and stock. It also decides which quantity buttons are enabled, then
 * calls notifyChange so every bound getter is read again. The click commands read the fields
 * stored there and post SkuCheckChangeEvent, SkuClickEvent, SkuQuantityChangedEvent,
 * SkuQuantityEditEvent or SkuDeleteEvent. None of them changes quantity or checked itself, so the
 * row only shows a change after a new bean passes through onItemChange.
 */
package com.mx.pelvivan.viewmodel;

import android.content.res.Resources;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.event.SkuCheckChangeEvent;
import com.mx.pelvivan.event.SkuClickEvent;
import com.mx.pelvivan.event.SkuDeleteEvent;
import com.mx.pelvivan.event.SkuQuantityChangedEvent;
import com.mx.pelvivan.event.SkuQuantityEditEvent;
import com.mx.pelvivan.viewmodel.viewbean.CartSkuViewBean;
import com.mx.widget.swipe.command.OnSwipeLayoutCommand;

public class CartSkuViewModel extends RecyclerItemViewModel<CartSkuViewBean> {

    /**
     * Set only by onItemChange and used as the delete id in onSkuDelete; shopId and mshopId below
     * are set on every event this class posts.
     */
    private String id;
    private long skuId;
    private long shopId;
    private long mshopId;
    private long productId;
    private String kid;
    private String sourceCode;

    private String imageUrl;
    private String productName;
    private String property;
    private String price;
    private String mshopName;
    private String disableStatus;

    /**
     * quantity and stock hold the values from the last bound bean; the quantity events send them
     * unchanged, and the new count is left to whoever handles the event.
     */
    private int quantity;
    private int stock;
    private boolean checked;
    private boolean showMShopTv;
    private boolean showSelectCV;
    private boolean showQuantityEt;
    private boolean showDisableView;
    private boolean showDeleteButton;
    private boolean swipeEnable = true;

    private boolean plusBtnEnable;
    private boolean minusBtnEnable;

    private int priceColor;
    private Drawable background;

    /**
     * skuLayoutClickable and quantityBtnClickable are switched off by a plus or minus tap and
     * switched back on only by the next onItemChange, so the bound views stay disabled until the
     * row is rebound.
     */
    private boolean skuLayoutClickable;

    private boolean quantityBtnClickable;

    @Override
    protected void onItemChange(CartSkuViewBean oldBean, CartSkuViewBean newData) {
        Resources resources = AppGlobal.getInstance().getApplication().getResources();
        this.id = newData.getId();
        this.skuId = newData.getSkuId();
        this.shopId = newData.getShopId();
        this.mshopId = newData.getMshopId();
        this.productId = newData.getProductId();
        this.kid = newData.getKid();
        this.sourceCode = newData.getSourceCode();
        this.imageUrl = newData.getImageUrl();
        this.productName = newData.getProductName();
        this.property = newData.getProperty();
        // The bean price is divided by 100 before formatting: 1999 becomes 19.99, which is passed
        // to the shopping_price format string.
        this.price = String.format(resources.getString(R.string.shopping_price), newData.getPrice() / 100.00d);
        this.mshopName = newData.getMshopName();
        this.quantity = newData.getQuantity();
        this.stock = newData.getStock();
        this.checked = newData.isChecked();
        this.showMShopTv = newData.isMshop();

        // There are three looks. Status 1 with stock above 0 is selectable, with the normal
        // background and price color. Status 1 with stock 0 or less shows the
        // shopping_cart_product_none text. Any other status shows shopping_cart_product_put_off.
        // Both disabled looks hide the select box and the quantity field and grey the price.
        int status = newData.getStatus();
        if (status == 1 && stock > 0) {
            disableStatus = "";
            showDisableView = false;
            showSelectCV = true;
            showQuantityEt = true;
            background = resources.getDrawable(R.drawable.shopping_layout_bg_selector);
            priceColor = resources.getColor(com.mx.pay.R.color.comm_text_price);
        } else if (status == 1 && stock <= 0) {
            disableStatus = resources.getString(R.string.shopping_cart_product_none);
            showDisableView = true;
            showSelectCV = false;
            showQuantityEt = false;
            background = resources.getDrawable(R.drawable.shopping_layout_disable_shape);
            priceColor = resources.getColor(com.mx.pay.R.color.nearby_text_gray);
        } else {
            disableStatus = resources.getString(R.string.shopping_cart_product_put_off);
            showDisableView = true;
            showSelectCV = false;
            showQuantityEt = false;
            background = resources.getDrawable(R.drawable.shopping_layout_disable_shape);
            priceColor = resources.getColor(com.mx.pay.R.color.nearby_text_gray);
        }

        // Edit mode shows the select box even on disabled rows, overriding the status branch
        // above, and turns swiping off. The else branch resets swipeEnable because onItemChange
        // can run again on this view model with a different bean.
        if (newData.isEditMode()) {
            showSelectCV = true;
            swipeEnable = false;
        } else {
            swipeEnable = true;
        }

        // This local shadows the quantity field; both hold the bean's value here. The cap is the
        // smaller of 20 and stock: with stock 5 and quantity 5, minus is on and plus is off; with
        // stock 50, plus turns off at 20. The first branch wins at quantity 1, so plus stays
        // enabled there even when stock is 1.
        int quantity = newData.getQuantity();
        if (quantity <= 1) {
            minusBtnEnable = false;
            plusBtnEnable = true;
        } else if (quantity >= Math.min(20, stock)) {
            minusBtnEnable = true;
            plusBtnEnable = false;
        } else {
            minusBtnEnable = true;
            plusBtnEnable = true;
        }

        // Every rebind re-enables the controls that a plus or minus tap switched off.
        quantityBtnClickable = true;
        skuLayoutClickable = true;

        // One notifyChange refreshes all bindings, including the getters that are not @Bindable.
        notifyChange();
    }


    /**
     * Posts the opposite of the current checked value and leaves the field alone, so the checkbox
     * only changes once new data is bound.
     */
    public OnClickCommand onSkuCheck() {
        return new OnClickCommand() {
            @Override
            public void execute(int index) {
                SkuCheckChangeEvent event = new SkuCheckChangeEvent();
                event.setShopId(shopId);
                event.setMshopId(mshopId);
                event.setSkuId(skuId);
                event.setChecked(!checked);
                postEvent(event);
            }
        };
    }

    /**
     * Posts the product id and kid of the tapped row; unlike the other events, it carries no sku
     * id.
     */
    public OnClickCommand onLayoutClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int data) {
                SkuClickEvent event = new SkuClickEvent();
                event.setShopId(shopId);
                event.setMshopId(mshopId);
                event.setProductId(productId);
                event.setkId(kid);
                postEvent(event);
            }
        };
    }

    /**
     * First disables the quantity buttons and the row click and notifies those two properties,
     * then posts the current quantity and stock with offset -1.
     */
    public OnClickCommand onQuantityMinus() {
        return new OnClickCommand() {
            @Override
            public void execute(int index) {
                quantityBtnClickable = false;
                skuLayoutClickable = false;
                // generated data binding property ids
                notifyPropertyChanged(38);
                notifyPropertyChanged(49);
                SkuQuantityChangedEvent event = new SkuQuantityChangedEvent();
                event.setShopId(shopId);
                event.setMshopId(mshopId);
                event.setSkuId(skuId);
                event.setKid(kid);
                event.setSourceCode(sourceCode);
                event.setQuantity(quantity);
                event.setStock(stock);
                event.setOffset(-1);
                postEvent(event);
            }
        };
    }

    /**
     * Same sequence as onQuantityMinus but with offset 1; whether this can be tapped at all is
     * decided by plusBtnEnable from onItemChange.
     */
    public OnClickCommand onQuantityPlus() {
        return new OnClickCommand() {
            @Override
            public void execute(int index) {
                quantityBtnClickable = false;
                skuLayoutClickable = false;
                // generated data binding property ids
                notifyPropertyChanged(49);
                notifyPropertyChanged(38);
                SkuQuantityChangedEvent event = new SkuQuantityChangedEvent();
                event.setShopId(shopId);
                event.setMshopId(mshopId);
                event.setSkuId(skuId);
                event.setKid(kid);
                event.setQuantity(quantity);
                event.setStock(stock);
                event.setSourceCode(sourceCode);
                event.setOffset(1);
                postEvent(event);
            }
        };
    }

    /**
     * Posts the current quantity and stock with no offset; unlike plus and minus, it leaves the
     * clickable flags on.
     */
    public OnClickCommand onQuantityEdit() {
        return new OnClickCommand() {
            @Override
            public void execute(int index) {
                SkuQuantityEditEvent event = new SkuQuantityEditEvent();
                event.setShopId(shopId);
                event.setMshopId(mshopId);
                event.setSkuId(skuId);
                event.setKid(kid);
                event.setSourceCode(sourceCode);
                event.setStock(stock);
                event.setQuantity(quantity);
                postEvent(event);
            }
        };
    }

    public OnSwipeLayoutCommand onSwipeChange() {
        return new OnSwipeLayoutCommand() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {

            }
        };
    }

    /**
     * Sends both the id field, as the delete id, and skuId.
     */
    public OnClickCommand onSkuDelete() {
        return new OnClickCommand() {
            @Override
            public void execute(int index) {
                SkuDeleteEvent event = new SkuDeleteEvent();
                event.setShopId(shopId);
                event.setMshopId(mshopId);
                event.setDeleteId(id);
                event.setSkuId(skuId);
                postEvent(event);
            }
        };
    }

    /**
     * Builds a new Drawee on every call from the stored imageUrl, with a 1:1 aspect ratio and
     * IMAGE_WIDTH_1_4.
     */
    public Drawee getDrawee() {
        return new Drawee.Builder()
                .setForceDisplay(false)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setUrl(imageUrl)
                .build();
    }

    public String getProductName() {
        return productName;
    }

    public String getProperty() {
        return property;
    }

    public String getPrice() {
        return price;
    }

    public String getMshopName() {
        return mshopName;
    }

    public String getDisableStatus() {
        return disableStatus;
    }

    /**
     * Returned as a String so it can be bound directly as text.
     */
    public String getQuantity() {
        return String.valueOf(quantity);
    }

    public boolean isChecked() {
        return checked;
    }


    public boolean isShowSelectCV() {
        return showSelectCV;
    }

    public boolean isShowDisableView() {
        return showDisableView;
    }

    public boolean isShowQuantityEt() {
        return showQuantityEt;
    }

    public boolean isShowMShopTv() {
        return showMShopTv;
    }

    public boolean isPlusBtnEnable() {
        return plusBtnEnable;
    }

    public boolean isMinusBtnEnable() {
        return minusBtnEnable;
    }

    public int getPriceColor() {
        return priceColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public boolean isShowDeleteButton() {
        return showDeleteButton;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    @Bindable
    public boolean isQuantityBtnClickable() {
        return quantityBtnClickable;
    }

    @Bindable
    public boolean isSkuLayoutClickable() {
        return skuLayoutClickable;
    }

}
