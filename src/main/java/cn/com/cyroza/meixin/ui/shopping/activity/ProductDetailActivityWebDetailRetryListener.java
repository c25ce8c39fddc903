/*
 * Forwards refresh events from a default view on the product page back to ProductDetailActivity,
 * which reloads its web detail through a static helper.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import com.mx.widget.GCommonDefaultView;

final class ProductDetailActivityWebDetailRetryListener implements GCommonDefaultView.OnRetryListener{
    /**
     * The activity passed to the static loader as its target.
     */
    final ProductDetailActivity activity;
    
    ProductDetailActivityWebDetailRetryListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    public void onRefresh(int i) {
        // Refresh calls loadWebDetailOf with false; onRetry does nothing.
        ProductDetailActivity.loadWebDetailOf(activity, false);
    }
    
    @Override
    public void onRetry(int i) {
    }

}
