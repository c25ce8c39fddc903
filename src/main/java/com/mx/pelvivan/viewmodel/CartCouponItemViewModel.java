/*
 * Binds one coupon in the shop's coupon list. Price, threshold and time-limit text pass through
 * from the bean unchanged, and picking posts CartCouponClickEvent with the coupon's batch serial.
 */
package com.mx.pelvivan.viewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.event.CartCouponClickEvent;
import com.mx.pelvivan.viewmodel.viewbean.CartCouponViewBean;

/**
 * 购物车店铺优惠券列表中的一张券; "领取" picks it.
 */
public class CartCouponItemViewModel extends RecyclerItemViewModel<CartCouponViewBean> {

    public String getPrice() {
        return getItem().getPrice();
    }

    public String getPriceLimit() {
        return getItem().getPriceLimit();
    }

    public String getTimeLimit() {
        return getItem().getTimeLimit();
    }

    public OnClickCommand getPickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                // The batch serial is read from the current bean at tap time, so a rebound row
                // posts its new coupon.
                postEvent(new CartCouponClickEvent(getItem().getCouponBatchSn()));
            }
        };
    }

    @Override
    protected void onItemChange(CartCouponViewBean oldBean, CartCouponViewBean newBean) {
        notifyChange();
    }
}
