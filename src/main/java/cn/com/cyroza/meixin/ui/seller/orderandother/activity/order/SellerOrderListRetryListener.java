/*
 * Retry listener for the seller order list: a refresh calls loadOrders(2) on the owning list, and
 * a retry does nothing.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import com.mx.widget.GCommonDefaultView;

final class SellerOrderListRetryListener implements GCommonDefaultView.OnRetryListener {
    SellerOrderListAcitivity outer;

    SellerOrderListRetryListener(SellerOrderListAcitivity outer) {
        this.outer = outer;
    }

    @Override
    public void onRetry(int type) {

    }

    @Override
    public void onRefresh(int type) {
        outer.loadOrders(2);
    }

}
