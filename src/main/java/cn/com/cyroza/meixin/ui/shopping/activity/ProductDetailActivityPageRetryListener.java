/*
 * Reloads the product detail when the default page view asks for a refresh. The retry callback is
 * empty, so only the refresh path triggers a reload.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import com.mx.widget.GCommonDefaultView;

final class ProductDetailActivityPageRetryListener implements GCommonDefaultView.OnRetryListener { 
    final ProductDetailActivity activity;
    
    ProductDetailActivityPageRetryListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    public void onRefresh(int i) {
        activity.loadProductDetail();
    }
    
    @Override
    public void onRetry(int i) {
    }

}
