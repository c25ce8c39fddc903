package cn.com.cyroza.meixin.ui.shopping.activity;

import com.mx.widget.GCommonDefaultView;

final class ProductDetailActivityWebDetailRetryListener implements GCommonDefaultView.OnRetryListener{
    final ProductDetailActivity activity;
    
    ProductDetailActivityWebDetailRetryListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    public void onRefresh(int i) {
        // Refresh calls access$35900 with false; onRetry does nothing.
        ProductDetailActivity.access$35900(activity, false);
    }
    
    @Override
    public void onRetry(int i) {
    }

}
