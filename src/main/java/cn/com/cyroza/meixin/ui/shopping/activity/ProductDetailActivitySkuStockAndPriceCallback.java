/*
 * Refreshes price, stock and attribute text after a SKU is chosen. The first SKU in the reply is
 * copied into the SKU of activity.product with the same id, and its sale price is shown. The
 * original price line is shown or hidden by comparing selectedSku's price with its sale price. The
 * discount view and promotion text are cleared and the selected SKU's attribute values are listed.
 * An empty SKU list, an error or a failure changes nothing on screen.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductSkuV2;

import com.cyroza.common.utils.ListUtils;
import com.mx.talrovo.model.bean.SimpleProductV2;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.List;

//选择SKU规格之后的处理
final class ProductDetailActivitySkuStockAndPriceCallback extends ApiCallback<MResponseV2<SimpleProductV2>> {
    final ProductDetailActivity activity;
    final ProductSkuV2 selectedSku;
    
    ProductDetailActivitySkuStockAndPriceCallback(ProductDetailActivity productdetailactivity, ProductSkuV2 productskuv2) {
        this.activity = productdetailactivity;
        this.selectedSku = productskuv2;
    }
    
    @Override
    protected void onError(int i, String s, Retrofit requestinfo) {
    }
    
    @Override
    protected void onSuccess(Response<MResponseV2<SimpleProductV2>> apiresponse, Retrofit requestinfo) {
        SimpleProductV2 simpleproductv2 = apiresponse.body().getData();
        if(!ListUtils.isEmpty(simpleproductv2.getSkus())) {
            SimpleProductV2.SimpleSku simplesku = simpleproductv2.getSkus().get(0);
            // Only the first SKU with a matching id is updated. If none matches, the prices are
            // still displayed from the reply.
            for (ProductSkuV2 productskuv2 : activity.product.getSkus()) {
                if (productskuv2.getId() == simplesku.getId()) {
                    productskuv2.setPrice(simplesku.getPrice());
                    productskuv2.setSalePrice(simplesku.getSalePrice());
                    productskuv2.setStock(simplesku.getStock());
                    break;
                }
            }
            // Prices are divided by 100 before formatting, so a sale price of 1999 is passed to
            // priceFormat as 19.99.
            activity.contentBinding.salePriceText.setText(String.format(activity.priceFormat, new Object[] {
                Double.valueOf((double)simplesku.getSalePrice() / 100D)
            }));
            // The visibility test reads selectedSku, while the original price shown comes from the
            // reply's SKU.
            if(selectedSku.getPrice() != selectedSku.getSalePrice()) {
                activity.contentBinding.originalPriceText.setVisibility(View.VISIBLE);
                activity.contentBinding.originalPriceText.setText(String.format(activity.priceFormat, new Object[] {
                    Double.valueOf(simplesku.getPrice() / 100D)
                }));
            }
            else {
                activity.contentBinding.originalPriceText.setVisibility(View.GONE);
            }
            activity.contentBinding.discountView.setVisibility(View.GONE);
            activity.contentBinding.promotionText.setText("");
            StringBuilder stringbuilder = new StringBuilder();
            List<ProductSkuV2.Attribute> list = selectedSku.getAttributes();
            // Values are joined with two spaces, so the attributes Red and XL give "Red  XL".
            for(int j = 0; j < list.size(); j++) {
                if(j > 0)
                    stringbuilder.append("  ");
                stringbuilder.append(list.get(j).getValue());
            }
            activity.contentBinding.attributesText.setText(stringbuilder.toString());
            if(simplesku.isHasStock())
                activity.contentBinding.stockText.setText(R.string.product_detail_has_stock);
            else
                activity.contentBinding.stockText.setText(R.string.product_detail_no_stock);
        }
    }
    
    @Override
    public void onFailure(Throwable throwable) {
    }

}
