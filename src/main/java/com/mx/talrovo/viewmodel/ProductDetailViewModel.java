/*
 * Holds the product shown on the product page and the proxy that builds its vertical pager.
 * Setting the proxy at once tells it to set up the pager adapter.
 */
package com.mx.talrovo.viewmodel;

import com.mx.talrovo.view.proxy.ProductDetailProxy;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * The product page: which product it shows and its pages.
 */
public class ProductDetailViewModel extends GBaseLifecycleViewModel {

    private SimpleProduct product;
    private ProductDetailProxy productDetailProxy;

    public void setProduct(SimpleProduct product) {
        this.product = product;
    }

    public SimpleProduct getProduct() {
        return product;
    }

    public void setProductDetailProxy(ProductDetailProxy productDetailProxy) {
        this.productDetailProxy = productDetailProxy;
        // Runs on every call, so the proxy passed in must be non-null and ready to take the
        // adapter.
        productDetailProxy.setVerticalViewPagerAdapter();
    }
}
