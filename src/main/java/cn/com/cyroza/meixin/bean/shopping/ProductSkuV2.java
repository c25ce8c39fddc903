/*
 * One variant of a product: its attribute list, stock, images, two prices and an invalid-attribute
 * flag. stock, salePrice and price can be changed in place. The other private fields are
 * read-only, and two public strings can be written directly.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ProductSkuV2 implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.ProductSkuV2.Attribute> attributes;
    private int stock;
    /**
     * Public and mutable without accessors, unlike the private fields around them.
     */
    public String AttributeGroup;
    public String AttributeOption;
    private java.util.List<String> images;
    private boolean invalidAttribute;
    private long id;
    private int salePrice;
    /**
     * price is a double while salePrice is an int. Neither is derived from the other here, so
     * updating one leaves the other unchanged.
     */
    private double price;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.ProductSkuV2.Attribute> getAttributes() {
        return attributes;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public java.util.List<String> getImages() {
        return images;
    }

    public boolean hasInvalidAttribute() {
        return invalidAttribute;
    }

    public long getId() {
        return id;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public static class Attribute implements Serializable {
        private String name;
        private String value;
        private boolean imageRelated;

        public Attribute() {
        }

        /**
         * Builds a name/value pair. imageRelated has no setter, so pairs built this way report
         * isImageRelated as false.
         */
        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isImageRelated() {
            return imageRelated;
        }
    }
}
