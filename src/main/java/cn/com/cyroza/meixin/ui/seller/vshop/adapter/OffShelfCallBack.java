/*
 * Confirm-button handler for the take-off-shelf dialog: it sends status -1 for the stored item id
 * and lets ShelfStatusCallback toast the result and refresh the list.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.view.View;

import cn.com.cyroza.meixin.logic.seller.model.api.SellerService;
import cn.com.cyroza.meixin.logic.seller.model.response.MyShopItemStatusBody;
import com.mx.network.MApi;
import com.mx.widget.GCommonDialog;

final class OffShelfCallBack implements GCommonDialog.PositiveCallBack {

    final ShopProductListAdapter adapter;
    final long id;

    OffShelfCallBack(final ShopProductListAdapter adapter, final long id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        SellerService service = MApi.instance().getServiceV2(SellerService.class);
        MyShopItemStatusBody m_body = new MyShopItemStatusBody();
        // -1 is the off-shelf status, the same value ShopProductListAdapter checks when it draws a
        // row as off-shelf.
        m_body.setStatus(-1);
        service.putItemStatus(m_body, id)
                .enqueue(new ShelfStatusCallback(adapter, -1));
    }
}
