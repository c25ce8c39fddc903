/*
 * Handles pull-to-refresh on the top half of the product page. It loads nothing and just stops the
 * refresh indicator two seconds later.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import org.cyroza.widget.DetailTopHalfLayout;

final class ProductDetailActivityTopRefreshListener implements DetailTopHalfLayout.ProductRefreshListener{
    final ProductDetailActivity activity;
    
    ProductDetailActivityTopRefreshListener(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    
    @Override
    public void onRefresh() {
        activity.topBinding.refreshLayout.postDelayed(new Runnable() {
            
        	@Override
            public void run() {
               activity.topBinding.refreshLayout.stopRefresh();
            }
            
        }, 2000L);
    }
}
