package com.mx.pelvivan.view.proxy;

/**
 * The cart's shop coupon dialog, as the view models drive it.
 */
public interface CartPickCouponProxy {

    void show(long shopId);

    void dismiss();
}
