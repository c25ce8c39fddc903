/*
 * Negative-button handler for the take-off-shelf dialog that ShopProductListAdapter builds; it
 * keeps the adapter, and its click body is empty.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.view.View;

import com.mx.widget.GCommonDialog;

final class CancelOffShelfCallBack implements GCommonDialog.NegativeCallBack {

    final ShopProductListAdapter adapter;

    CancelOffShelfCallBack(final ShopProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
