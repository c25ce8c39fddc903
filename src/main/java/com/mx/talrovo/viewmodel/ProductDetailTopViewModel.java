package com.mx.talrovo.viewmodel;

import com.mx.talrovo.view.proxy.ProductDetailTopProxy;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * Top page (the product itself) of the product page.
 */
public class ProductDetailTopViewModel extends GBaseLifecycleViewModel {

    private ProductDetailTopProxy topProxy;

    public void setTopProxy(ProductDetailTopProxy topProxy) {
        this.topProxy = topProxy;
    }

    public ProductDetailTopProxy getTopProxy() {
        return topProxy;
    }
}
