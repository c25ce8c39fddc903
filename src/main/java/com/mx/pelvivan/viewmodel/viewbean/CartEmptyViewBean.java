package com.mx.pelvivan.viewmodel.viewbean;

import com.mx.widget.GCommonDefaultViewProxy;

/**
 * Cart row shown when the cart is empty or failed to load.
 */
public class CartEmptyViewBean extends CartBaseViewBean {
    private GCommonDefaultViewProxy proxy;

    public CartEmptyViewBean(GCommonDefaultViewProxy proxy) {
        this.proxy = proxy;
    }

    public GCommonDefaultViewProxy getProxy() {
        return proxy;
    }

}
