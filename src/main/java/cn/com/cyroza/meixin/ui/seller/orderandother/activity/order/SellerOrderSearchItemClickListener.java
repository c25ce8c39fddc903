/*
 * Handles a pick in the search status popup: it shows the chosen label, stores the search type,
 * closes the popup and reruns the search.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

final class SellerOrderSearchItemClickListener implements AdapterView.OnItemClickListener {
    final SellerOrderSearchActivity outer;
    final PopupWindow window;

    SellerOrderSearchItemClickListener(SellerOrderSearchActivity outer, PopupWindow window) {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outer.statusButton.setText(outer.statusOptions.get(position));
        // The type is 1-based, so position 0 gives type 1, the forward-order search, which clears
        // its old results first. Any other type searches after-sales orders.
        outer.searchType = position + 1;
        window.dismiss();

        if (outer.searchType == 1) {
            outer.forwardOrders.clear();
            outer.searchForwardOrders();
        } else {
            outer.searchAfterSalesOrders();
        }
    }

}
