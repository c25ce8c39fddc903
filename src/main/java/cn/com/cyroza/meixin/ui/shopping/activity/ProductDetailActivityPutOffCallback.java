/*
 * Handles the reply to taking the product off distribution. Every outcome makes distributionButton
 * clickable again, and errors and failures only show a toast. On success the detail's distribution
 * flag is cleared, the button shows the put-on icon, shopId is set to the product's own shop and
 * the detail is reloaded.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;

final class ProductDetailActivityPutOffCallback extends SubscriberResult {
    final ProductDetailActivity activity;
    
    ProductDetailActivityPutOffCallback(ProductDetailActivity productdetailactivity) {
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
        activity.detailResponse.getDistributionStatus().setIsDistribution(false);
        activity.activityBinding.distributionButton.setImageResource(R.drawable.product_detail_put_on);
        GCommonToast.show(activity.mContext, R.string.product_put_off_successed);
        // shopId is changed before loadProductDetail runs. Both detailResponse and its shop must
        // be non-null here, because neither is checked.
        activity.shopId = activity.detailResponse.getShop().getId();
        activity.loadProductDetail();
    }

}
