package com.mx.talrovo.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Fresh price and stock of a product's SKUs for the delivery area; prices in cents.
 */
public class SimpleProductV2 implements Serializable {
    private List<SimpleSku> skus;

    public List<SimpleSku> getSkus() {
        return skus;
    }

    /**
     * Price and stock of one SKU.
     */
    public static class SimpleSku implements Serializable {
        private long id;
        private double price;
        private int salePrice;
        private int stock;
        private boolean hasStock;

        public long getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public int getStock() {
            return stock;
        }

        public boolean isHasStock() {
            return hasStock;
        }
    }
}
