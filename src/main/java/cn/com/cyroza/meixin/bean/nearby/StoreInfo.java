/*
 * Describes a store with its long id, name, logo, a fromMe string and a list of CbdProductInfo
 * entries, all read through getters. No code here assigns the fields, so they stay null or 0
 * unless deserialization or reflection fills them.
 */
package cn.com.cyroza.meixin.bean.nearby;

import java.io.Serializable;

public class StoreInfo implements Serializable {
    private long vshopId;
    private String vshopName;
    private String fromMe;
    private String vshopLogo;
    private java.util.List<cn.com.cyroza.meixin.bean.nearby.CbdProductInfo> productList;

    public long getVshopId() {
        return vshopId;
    }

    public String getVshopName() {
        return vshopName;
    }

    public String getFromMe() {
        return fromMe;
    }

    public String getVshopLogo() {
        return vshopLogo;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.nearby.CbdProductInfo> getProductList() {
        return productList;
    }

    /**
     * Same image and id pair as CbdProductInfo but with a String id; productList does not hold
     * this type.
     */
    public static class ProductBean implements Serializable {
        private String productId;
        private String productImage;

        public String getProductId() {
            return productId;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
