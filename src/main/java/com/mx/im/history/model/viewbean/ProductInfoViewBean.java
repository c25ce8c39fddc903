package com.mx.im.history.model.viewbean;

import cn.com.cyroza.meixin.bean.share.Product;

/**
 * The product a chat was opened from, shown at the top of the chat.
 */
public class ProductInfoViewBean extends BaseViewBean {
    private Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
