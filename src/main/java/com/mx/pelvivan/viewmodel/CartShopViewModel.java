/*
 * Maps one shop header bean onto display state: name, divider, checkbox visibility and state,
 * background, and coupon button. It then turns clicks into events carrying the shop id. The fields
 * change only in onItemChange, so the click commands report whatever was last bound.
 */
package com.mx.pelvivan.viewmodel;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.AppGlobal;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.event.ShopCheckChangeEvent;
import com.mx.pelvivan.event.ShopClickEvent;
import com.mx.pelvivan.event.ShopCouponClickEvent;
import com.mx.pelvivan.viewmodel.viewbean.CartShopViewBean;

/**
 * 购物车商店信息ViewModel
 */
public class CartShopViewModel extends RecyclerItemViewModel<CartShopViewBean> {
    private String shopName;
    private boolean isMshop;
    private boolean checked;
    private boolean showCheckedCV;
    private boolean showLine;
    private boolean showCouponPick;
    private long shopId;
    private Drawable background;

    public String getShopName() {
        return shopName;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public long getShopId() {
        return shopId;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isShowCheckedCV() {
        return showCheckedCV;
    }

    public boolean isShowCouponPick() {
        return showCouponPick;
    }

    public Drawable getBackground(){
        return background;
    }

    @Override
    protected void onItemChange(CartShopViewBean oldBean, CartShopViewBean newBean) {
        final Resources resources = AppGlobal.instance().getResources();
        shopId = newBean.getShopId();
        shopName = newBean.getShopName();
        isMshop = newBean.isMShop();
        // The divider line is hidden for the head shop.
        showLine = !newBean.isHeadShop();

        // 状态2: 隐藏勾选框并置灰; 状态1: 强制勾选
        if (!newBean.isEditMode()) {
            // Outside edit mode, status 2 hides the checkbox and leaves it unchecked, and status 1
            // shows it checked whatever the bean's flag says. Any other status uses the bean's
            // flag. In edit mode the status is ignored and the checkbox always shows the bean's
            // flag.
            if (newBean.getSelectStatus() == 2) {
                showCheckedCV = false;
                checked = false;
            } else if (newBean.getSelectStatus() == 1) {
                showCheckedCV = true;
                checked = true;
            } else {
                showCheckedCV = true;
                checked = newBean.isChecked();
            }
        } else {
            showCheckedCV = true;
            checked = newBean.isChecked();
        }

        // The greyed background depends only on status 2, so it still applies in edit mode.
        if (newBean.getSelectStatus() == 2) {
            background = resources.getDrawable(R.drawable.shopping_layout_disable_shape);
        } else {
            background = resources.getDrawable(R.drawable.shopping_layout_bg_selector);
        }

        // The coupon button is shown only outside edit mode and only when the shop has coupons.
        showCouponPick = !newBean.isEditMode() && newBean.isHasCoupon();
        notifyChange();
    }


    public OnClickCommand onShopClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                postEvent(new ShopClickEvent(isMshop, shopId));
            }
        };
    }

    public OnClickCommand onPickCouponClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                postEvent(new ShopCouponClickEvent(shopId));
            }
        };
    }

    public OnClickCommand onCheckClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                // Posts the inverted state without changing checked here; the checkbox updates
                // only when a new bean is bound.
                postEvent(new ShopCheckChangeEvent(shopId, !checked));
            }
        };
    }
}
