/*
 * Refresh listener for the order search screen: it reruns the search that matches the stored type,
 * 1 for forward orders and anything else for after-sales, and ignores retries.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import com.mx.widget.GCommonDefaultView;

final class SellerOrderSearchRetryListener implements GCommonDefaultView.OnRetryListener {
    SellerOrderSearchActivity outer;

    SellerOrderSearchRetryListener(SellerOrderSearchActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onRetry(int type) {

    }

    @Override
    public void onRefresh(int type) {
        if (outer.searchType == 1) {
            outer.searchForwardOrders();
        } else {
            outer.searchAfterSalesOrders();
        }
    }
}
