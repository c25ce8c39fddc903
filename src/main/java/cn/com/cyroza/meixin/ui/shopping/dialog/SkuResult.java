package cn.com.cyroza.meixin.ui.shopping.dialog;

import cn.com.cyroza.meixin.bean.shopping.ProductSkuV2;

/**
 * What the SKU dialog's selection matches. isComplete with a null sku: not every attribute is
 * chosen yet; isComplete with a sku: that SKU; not complete: the chosen values match no SKU.
 */
public class SkuResult {
    public final boolean isComplete;
    public final ProductSkuV2 sku;

    public SkuResult(boolean isComplete, ProductSkuV2 sku) {
        this.isComplete = isComplete;
        this.sku = sku;
    }
}
