/*
 * Backs the cart's placeholder row. It takes the default-view proxy from each bound bean and turns
 * the placeholder's retry and refresh callbacks into posted events.
 */
package com.mx.pelvivan.viewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.pelvivan.event.CartRefreshClickEvent;
import com.mx.pelvivan.event.CartRetryClickEvent;
import com.mx.pelvivan.viewmodel.viewbean.CartEmptyViewBean;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDefaultViewProxy;

/**
 * 购物车空白页面ViewModel
 */
public class CartEmptyViewModel extends RecyclerItemViewModel<CartEmptyViewBean> {
    private GCommonDefaultViewProxy proxy;

    public GCommonDefaultViewProxy getProxy() {
        return proxy;
    }

    public GCommonDefaultView.OnRetryListener onEmptyViewClick() {
        return new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int i) {
                postEvent(new CartRetryClickEvent());
            }

            @Override
            public void onRefresh(int i) {
                postEvent(new CartRefreshClickEvent());
            }
        };
    }

    @Override
    protected void onItemChange(CartEmptyViewBean oldItem, CartEmptyViewBean item) {
        // The proxy comes from the bean, so the view shows whatever mode that bean's proxy
        // carries; notifyChange makes the bindings reread getProxy.
        this.proxy = item.getProxy();
        notifyChange();
    }
}
