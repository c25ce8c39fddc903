/*
 * Sets the product page's stock label from the answer to a region availability request, using the
 * activity's product and stock text view. On success it picks one of three labels: no stock, in
 * stock, or unavailable in the region. Errors and failures only show a toast.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.entity.response.shopping.CheckRegionAvaliableResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Sets the stock label after a region availability check.
 */
final class ProductDetailActivityRegionCheckCallback extends ApiCallback<MResponseV2<CheckRegionAvaliableResponse>> {
    final ProductDetailActivity activity;
    
    ProductDetailActivityRegionCheckCallback(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    /**
     * The response body is read only when the cached product's stock is nonzero, so a zero-stock
     * product never touches the returned data.
     */
    @Override
    protected void onSuccess(Response<MResponseV2<CheckRegionAvaliableResponse>> apiresponse, Retrofit requestinfo) {
        // Zero stock wins over the server's answer, so an available region still shows "none" when
        // the product has no stock.
        if(activity.product.getStock() == 0) {
            activity.contentBinding.stockText.setText(R.string.shopping_cart_product_none);
        }
        else if(apiresponse.body().getData().isResult()) {
            activity.contentBinding.stockText.setText(R.string.product_detail_has_stock);
        }
        else {
            activity.contentBinding.stockText.setText(R.string.product_detail_unavaliable);
        }
    }
    
    /**
     * Server errors and transport failures show the same network toast and leave the stock label
     * as it was.
     */
    @Override
    protected void onError(int i, String s, Retrofit requestinfo) {
        GCommonToast.show(activity.mContext, R.string.comm_request_network_unavaliable);
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        GCommonToast.show(activity.mContext, R.string.comm_request_network_unavaliable);
    }

}
