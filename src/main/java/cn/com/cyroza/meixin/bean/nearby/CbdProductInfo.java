package cn.com.cyroza.meixin.bean.nearby;

import java.io.Serializable;

public class CbdProductInfo implements Serializable {
    private String productImage;
    private String productId;

    public String getProductImage() {
        return productImage;
    }

    public String getProductId() {
        return productId;
    }
}
