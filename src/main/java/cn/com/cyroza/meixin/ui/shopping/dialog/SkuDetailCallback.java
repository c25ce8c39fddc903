package cn.com.cyroza.meixin.ui.shopping.dialog;

import android.view.View;

import api.client.ApiCallback;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Fills a SKU dialog opened before its product detail arrived: shows the SKU content in place of
 * the loading image and binds it for adding to the cart. A failed load closes the dialog.
 */
public class SkuDetailCallback extends ApiCallback<MResponseV2<ProductDetailResponseV2>> {
    private final ProductSkuDialog dialog;
    private final String kid;
    private final AddressInfo address;

    public SkuDetailCallback(ProductSkuDialog dialog, String kid, AddressInfo address) {
        this.dialog = dialog;
        this.kid = kid;
        this.address = address;
    }

    @Override
    protected void onSuccess(Response<MResponseV2<ProductDetailResponseV2>> response, Retrofit retrofit) {
        dialog.binding.loadingImage.setVisibility(View.GONE);
        dialog.binding.contentView.setVisibility(View.VISIBLE);
        dialog.bind(1, response.body().getData(), kid, address);
    }

    @Override
    protected void onError(int code, String message, Retrofit retrofit) {
        GCommonToast.show(dialog.context, message);
        dialog.dismiss();
    }

    @Override
    public void onFailure(Throwable throwable) {
        GCommonToast.show(dialog.context, R.string.comm_request_network_unavaliable);
        dialog.dismiss();
    }
}
