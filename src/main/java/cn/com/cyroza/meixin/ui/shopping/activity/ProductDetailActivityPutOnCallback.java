/*
 * Handles the reply to putting the product on distribution. Every outcome makes distributionButton
 * clickable again, and errors and failures only show a toast. On success the distribution flag is
 * set, the button shows the put-off icon, and shopId is switched to mshopId before the detail is
 * reloaded.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;

final class ProductDetailActivityPutOnCallback extends SubscriberResult {
    final ProductDetailActivity activity;
    
    ProductDetailActivityPutOnCallback(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    public void onError(int i, String s) {
        activity.activityBinding.distributionButton.setClickable(true);
        GCommonToast.show(activity.mContext, s);
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        activity.activityBinding.distributionButton.setClickable(true);
        GCommonToast.show(activity.mContext, R.string.comm_request_network_unavaliable);
    }
    
    @Override
    public void onSuccess(Object obj) {
        activity.activityBinding.distributionButton.setClickable(true);
        activity.detailResponse.getDistributionStatus().setIsDistribution(true);
        activity.activityBinding.distributionButton.setImageResource(R.drawable.product_detail_put_off);
        GCommonToast.show(activity.mContext, R.string.product_put_on_successed);
        // Unlike the put-off path, shopId is taken from mshopId rather than from the loaded
        // detail's shop.
        activity.shopId = activity.mshopId;
        activity.loadProductDetail();
    }

}
