/*
 * Confirm-button handler for the delete-product dialog: it sends a delete request for one product
 * of the current shop and hands the result to DeleteResponseCallBack. It turns the adapter's
 * loading dialog on before enqueueing, and the response callback turns it off on both the response
 * and the failure path.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.view.View;

import api.client.ServiceFactory;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopProductsResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.mx.widget.GCommonDialog;

import retrofit.Call;

final class DeleteConfirmCallBack implements GCommonDialog.PositiveCallBack {

    final ShopProductListAdapter adapter;
    final MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct product;

    DeleteConfirmCallBack(final ShopProductListAdapter adapter,
                          final MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        final ShopProductListAdapter owner = adapter;
        final Context context = owner.context;
        // The shop id comes from Vshop as a string that Long.valueOf parses, so a non-numeric id
        // throws here before any request is sent.
        final Call<OnlyDataEntity> call =
                ServiceFactory.getInstance().getVShopService().deleteProductTask(Long.valueOf(Vshop.getInstacne()
                                .getVshopInfo().getVshopId()),
                        product.getItem().getId());
        // Shown before enqueue so the spinner is already up when either response path calls
        // showLoading(false).
        owner.showLoading(true);
        call.enqueue(new DeleteResponseCallBack(owner, context));
    }
}
