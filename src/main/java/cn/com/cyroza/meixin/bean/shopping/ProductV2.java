/*
 * A product with its skus, images, prices, discount, status, stock and owner ids, all exposed
 * through getters only. The id types differ: id is a long, while userId and shopId are Strings,
 * and saleQuantity is a String rather than a number.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ProductV2 implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.ProductSkuV2> skus;
    private String mainImage;
    private String name;
    private int discount;
    private int price;
    private boolean gomeOnlineProduct;
    private long id;
    private int status;
    private int salePrice;
    private java.util.List<String> images;
    private String saleQuantity;
    private String userId;
    private String shopId;
    /**
     * Product-level stock, held apart from each ProductSkuV2 stock. Nothing here sums the skus, so
     * the two can differ.
     */
    private int stock;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.ProductSkuV2> getSkus() {
        return skus;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getName() {
        return name;
    }

    public int getDiscount() {
        return discount;
    }

    public int getPrice() {
        return price;
    }

    public boolean isGomeOnlineProduct() {
        return gomeOnlineProduct;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public java.util.List<String> getImages() {
        return images;
    }

    public String getSaleQuantity() {
        return saleQuantity;
    }

    public String getUserId() {
        return userId;
    }

    public String getShopId() {
        return shopId;
    }

    public int getStock() {
        return stock;
    }

    /**
     * attributes here is one String, while ProductSkuV2 holds a list of Attribute objects.
     */
    public static class SkuBean implements Serializable {
        private String attributes;

        public String getAttributes() {
            return attributes;
        }
    }
}
