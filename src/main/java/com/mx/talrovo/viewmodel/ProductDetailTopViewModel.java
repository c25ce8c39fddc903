/*
 * Fetches the full detail of a product and hands it to the top page through a proxy. setProduct
 * ignores null and otherwise requests the detail by shop and product id. On success the response's
 * item goes to showProduct. A server error toasts the server's message, and a network failure
 * toasts a fixed string.
 */
package com.mx.talrovo.viewmodel;

import api.client.ApiCallback;
import api.client.ServiceFactory;
import com.cyroza.common.view.GCommonToast;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2;
import com.mx.talrovo.view.proxy.ProductDetailTopProxy;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Top page (the product itself) of the product page.
 */
public class ProductDetailTopViewModel extends GBaseLifecycleViewModel {

    /**
     * Must be set before the detail response arrives, because onSuccess calls it directly.
     */
    private ProductDetailTopProxy topProxy;

    public void setTopProxy(ProductDetailTopProxy topProxy) {
        this.topProxy = topProxy;
    }

    public ProductDetailTopProxy getTopProxy() {
        return topProxy;
    }

    /** Loads the product and shows it on the top page. */
    public void setProduct(SimpleProduct product) {
        if (product == null) {
            return;
        }
        // The product itself is not kept; each call starts a new request.
        ServiceFactory.getInstance().createService(ShoppingService.class)
                .getProductDetail(product.getShopId(), product.getProductId(), 0L)
                .enqueue(new ApiCallback<MResponseV2<ProductDetailResponseV2>>() {
                    @Override
                    protected void onSuccess(Response<MResponseV2<ProductDetailResponseV2>> response, Retrofit info) {
                        // Reads body, data and item in turn, so each of them is expected to be
                        // non-null on success.
                        topProxy.showProduct(response.body().getData().getItem());
                    }

                    @Override
                    protected void onError(int status, String message, Retrofit info) {
                        GCommonToast.show(getContext(), message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        GCommonToast.show(getContext(), cn.com.cyroza.meixin.R.string.comm_request_network_unavaliable);
                    }
                });
    }
}
