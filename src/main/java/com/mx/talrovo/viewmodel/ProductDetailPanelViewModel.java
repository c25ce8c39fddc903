/*
 * Holds the product and the collect state of the product page's cart bar and mirrors that state
 * onto a panel proxy. setCollected pushes the status to the proxy on every call but plays an
 * animation only when the value flips.
 */
package com.mx.talrovo.viewmodel;

import com.mx.talrovo.view.proxy.ProductDetailPanelProxy;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * Cart bar of the product page; collecting shows through the panel proxy.
 */
public class ProductDetailPanelViewModel extends GBaseLifecycleViewModel {

    private SimpleProduct product;
    private ProductDetailPanelProxy panelProxy;
    /**
     * Stored even when there is no proxy; setPanelProxy does not push it, so the proxy only sees
     * it on the next setCollected.
     */
    private boolean collected;

    public void setProduct(SimpleProduct product) {
        this.product = product;
    }

    public SimpleProduct getProduct() {
        return product;
    }

    public void setPanelProxy(ProductDetailPanelProxy panelProxy) {
        this.panelProxy = panelProxy;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        // Example: false then true sets the status and plays the collect animation; true then true
        // sets the status and plays nothing.
        boolean changed = this.collected != collected;
        this.collected = collected;
        if (panelProxy != null) {
            panelProxy.setCollectStatus(collected);
            if (changed) {
                if (collected) {
                    panelProxy.playCollectAnimation();
                } else {
                    panelProxy.playUncollectAnimation();
                }
            }
        }
    }
}
