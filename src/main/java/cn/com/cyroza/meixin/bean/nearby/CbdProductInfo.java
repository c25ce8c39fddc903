/*
 * Serializable pair of a product's image string and long id, read through getters; nothing here
 * assigns them.
 */
package cn.com.cyroza.meixin.bean.nearby;

import java.io.Serializable;

public class CbdProductInfo implements Serializable {
    private String productImage;
    private long productId;

    public String getProductImage() {
        return productImage;
    }

    public long getProductId() {
        return productId;
    }
}
