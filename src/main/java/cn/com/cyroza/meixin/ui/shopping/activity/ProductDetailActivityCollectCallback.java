/*
 * Handles the reply to a request that marks the product as collected. On success it sets the
 * activity's collected flag, raises the collect count in the loaded detail, selects the collect
 * button and plays a short animation on it. A server error and a network failure each show a
 * different toast and change no state.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductCollectResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GViewAnimationWapper;

final class ProductDetailActivityCollectCallback extends ApiCallback<MResponseV2<ProductCollectResponseV2>> {
    final ProductDetailActivity activity;
    
    ProductDetailActivityCollectCallback(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    protected void onError(int i, String s, Retrofit requestinfo) {
        GCommonToast.show(activity.mContext, R.string.product_collect_failed);
    }
    
    @Override
    protected void onSuccess(Response<MResponseV2<ProductCollectResponseV2>> apiresponse, Retrofit requestinfo) {
        // Success needs detailResponse to be loaded already, because its collect quantity is read
        // without a null check. For example, a count of 12 becomes 13.
        activity.collected = true;
        ProductDetailResponseV2.CollectQuantity collectquantity = activity.detailResponse.getCollectQuantity();
        collectquantity.setQuantity(collectquantity.getQuantity() + 1);
        activity.bottomBinding.collectButton.setSelected(true);
        (new GViewAnimationWapper.Builder()).target(activity.bottomBinding.collectButton).build().start();
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        GCommonToast.show(activity.mContext, R.string.comm_request_network_unavaliable);
    }

}
