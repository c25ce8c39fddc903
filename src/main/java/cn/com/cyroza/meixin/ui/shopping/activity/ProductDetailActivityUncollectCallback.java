/*
 * Handles the reply to removing the product from the user's collection, the mirror of the collect
 * reply. Success clears the collected flag, lowers the collect count by one, deselects the collect
 * button and plays its animation. Server errors and network failures only show their own toasts.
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

//取消收藏
final class ProductDetailActivityUncollectCallback extends ApiCallback<MResponseV2<ProductCollectResponseV2>> {
    final ProductDetailActivity activity;
    
    ProductDetailActivityUncollectCallback(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    protected void onSuccess(Response<MResponseV2<ProductCollectResponseV2>> apiresponse, Retrofit requestinfo) {
        activity.collected = false;
        ProductDetailResponseV2.CollectQuantity collectquantity = activity.detailResponse.getCollectQuantity();
        // detailResponse must already be loaded here. The count is lowered with no lower bound, so
        // 13 becomes 12.
        collectquantity.setQuantity(collectquantity.getQuantity() - 1);
        activity.bottomBinding.collectButton.setSelected(false);
        (new GViewAnimationWapper.Builder()).target(activity.bottomBinding.collectButton).build().start();
    }
    
    @Override
    protected void onError(int i, String s, Retrofit requestinfo) {
        GCommonToast.show(activity.mContext, R.string.product_uncollect_failed);
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        GCommonToast.show(activity.mContext, R.string.comm_request_network_unavaliable);
    }

}
