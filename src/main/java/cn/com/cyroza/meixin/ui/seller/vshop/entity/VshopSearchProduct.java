/*
 * Read-only serializable row for one product found in a shop search, with all five fields, price
 * included, kept as strings.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;

/**
 * 店内搜索到的商品；status "-1" 为已下架
 */
public class VshopSearchProduct implements Serializable {
    private String productId;
    /**
     * A string, not an int, so it must be compared as text, for example with equals("-1").
     */
    private String status;
    private String productName;
    private String productImage;
    private String price;

    public String getProductId() {
        return productId;
    }

    public String getStatus() {
        return status;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getPrice() {
        return price;
    }
}
