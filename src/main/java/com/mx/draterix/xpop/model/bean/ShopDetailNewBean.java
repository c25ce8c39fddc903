package com.mx.draterix.xpop.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the shop detail API: the shop, its coupon batches and its recommended products.
 */
public class ShopDetailNewBean implements Serializable {
    private ShopDataBean data;

    public ShopDataBean getData() {
        return data;
    }

    /**
     * What the shop page shows of a shop.
     */
    public static class ShopDataBean implements Serializable {
        private ShopDataInfo shop;
        private CouponsBean coupons;
        private List<RecommendBean> recommends;

        public ShopDataInfo getShop() {
            return shop;
        }

        public CouponsBean getCoupons() {
            return coupons;
        }

        public List<RecommendBean> getRecommends() {
            return recommends;
        }
    }

    /**
     * The shop's coupon batches.
     */
    public static class CouponsBean implements Serializable {
        private List<ShopCouponBatches> batches;

        public List<ShopCouponBatches> getBatches() {
            return batches;
        }
    }

    /**
     * A named group of recommended products, e.g. "new arrivals".
     */
    public static class RecommendBean implements Serializable {
        private String name;
        private List<ProductBean> items;

        public String getName() {
            return name;
        }

        public List<ProductBean> getItems() {
            return items;
        }
    }

    /**
     * A recommended product; salePrice in cents.
     */
    public static class ProductBean implements Serializable {
        private long id;
        private long shopId;
        private String name;
        private String mainImage;
        private int salePrice;

        public long getId() {
            return id;
        }

        public long getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public String getMainImage() {
            return mainImage;
        }

        public int getSalePrice() {
            return salePrice;
        }
    }
}
