package cn.com.cyroza.meixin.bean.nearby;

import java.io.Serializable;

public class CbdProductInfo implements Serializable {
    private String productImage;

    public String getProductImage() {
        return productImage;
    }
}
