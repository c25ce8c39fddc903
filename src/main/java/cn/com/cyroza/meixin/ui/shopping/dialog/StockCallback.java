/*
 * Takes the stock query for one ProductSkuV2 and updates both that object and the dialog's binding
 * views. Only a success that returns SKUs changes the object's price, sale price and stock and the
 * text of binding.p. The text of binding.s and the enabled state of binding.m, f, a, b and c
 * follow the stock flag, which is false on every other path.
 */
package cn.com.cyroza.meixin.ui.shopping.dialog;

import java.util.List;

import api.client.ApiCallback;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductSkuV2;
import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import com.cyroza.common.utils.ListUtils;
import com.mx.talrovo.model.bean.SimpleProductV2;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Stock and price of an online product's chosen SKU for the delivery area: copies them into the
 * SKU and enables the buy controls only while it has stock.
 */
class StockCallback extends ApiCallback<MResponseV2<SimpleProductV2>> {
    private final ProductSkuDialog dialog;
    private final ProductSkuV2 sku;

    StockCallback(ProductSkuDialog dialog, ProductSkuV2 sku) {
        this.dialog = dialog;
        this.sku = sku;
    }

    @Override
    protected void onSuccess(Response<MResponseV2<SimpleProductV2>> response, Retrofit retrofit) {
        SimpleProductV2 data = response.body().getData();
        // Null data or an empty SKU list counts as out of stock, and the text of binding.p is left
        // as it was.
        List<SimpleProductV2.SimpleSku> skus = data == null ? null : data.getSkus();
        boolean hasStock = false;
        if (!ListUtils.isEmpty(skus)) {
            // Only the first returned SKU is read; any others are ignored.
            SimpleProductV2.SimpleSku simpleSku = skus.get(0);
            sku.setPrice(simpleSku.getPrice());
            sku.setSalePrice(simpleSku.getSalePrice());
            sku.setStock(simpleSku.getStock());
            hasStock = simpleSku.isHasStock();
            // The sale price is divided by 100 before formatting, e.g. 12990 becomes 129.9.
            dialog.binding.p.setText(NumberFormatUtil.formatPrice((double) simpleSku.getSalePrice() / 100));
        }
        dialog.binding.s.setText(hasStock ? R.string.product_detail_sku_has_stock : R.string.product_detail_sku_no_stock);
        setControlsEnabled(hasStock);
    }

    @Override
    protected void onError(int code, String message, Retrofit retrofit) {
        // Errors and network failures show no toast; they only mark the SKU out of stock and
        // disable the controls.
        dialog.binding.s.setText(R.string.product_detail_sku_no_stock);
        setControlsEnabled(false);
    }

    @Override
    public void onFailure(Throwable throwable) {
        dialog.binding.s.setText(R.string.product_detail_sku_no_stock);
        setControlsEnabled(false);
    }

    private void setControlsEnabled(boolean enabled) {
        dialog.binding.m.setEnabled(enabled);
        dialog.binding.f.setEnabled(enabled);
        dialog.binding.a.setEnabled(enabled);
        dialog.binding.b.setEnabled(enabled);
        dialog.binding.c.setEnabled(enabled);
    }
}
