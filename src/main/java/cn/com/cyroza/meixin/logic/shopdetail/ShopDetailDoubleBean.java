package cn.com.cyroza.meixin.logic.shopdetail;

import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import java.io.Serializable;

/**
 * Two products shown side by side in a shop list row; the second may be null.
 */
public class ShopDetailDoubleBean implements Serializable {
    private SearchProductItem productInfo1;
    private SearchProductItem productInfo2;

    public SearchProductItem getProductInfo1() {
        return productInfo1;
    }

    public void setProductInfo1(SearchProductItem productInfo1) {
        this.productInfo1 = productInfo1;
    }

    public SearchProductItem getProductInfo2() {
        return productInfo2;
    }

    public void setProductInfo2(SearchProductItem productInfo2) {
        this.productInfo2 = productInfo2;
    }

}
