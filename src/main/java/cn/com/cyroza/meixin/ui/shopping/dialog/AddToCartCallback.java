/*
 * Reads the dialog's package-level context, selectionListener and product fields directly, and
 * reports each outcome with a toast.
 */
package cn.com.cyroza.meixin.ui.shopping.dialog;

import api.client.ApiCallback;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Result of adding the chosen SKU to the cart: on success the dialog closes and its listener
 * hears how many were added.
 */
class AddToCartCallback extends ApiCallback<MResponseV2<Object>> {
    private final ProductSkuDialog dialog;
    /**
     * The count sent with the request, passed back unchanged to the listener on success.
     */
    private final int quantity;

    AddToCartCallback(ProductSkuDialog dialog, int quantity) {
        this.dialog = dialog;
        this.quantity = quantity;
    }

    @Override
    protected void onSuccess(Response<MResponseV2<Object>> response, Retrofit retrofit) {
        GCommonToast.show(dialog.context, R.string.shopping_sku_add_cart_successed);
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed.
        dialog.dismiss();
        if (dialog.selectionListener != null) {
            dialog.selectionListener.onAdded(dialog.product, quantity);
        }
    }

    @Override
    protected void onError(int code, String message, Retrofit retrofit) {
        // Server errors show the server's message and leave the dialog open for another try;
        // onFailure does the same with a generic network message.
        GCommonToast.show(dialog.context, message);
    }

    @Override
    public void onFailure(Throwable throwable) {
        GCommonToast.show(dialog.context, R.string.comm_request_network_unavaliable);
    }
}
