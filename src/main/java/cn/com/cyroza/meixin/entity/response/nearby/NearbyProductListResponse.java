/*
 * Read-only response that lists nearby products under data; each ProductInfo holds an id, image,
 * shop id, title, fromMe, price and comment count. Every field except vshopId is a String, so
 * price and comment count need parsing before any arithmetic.
 */
package cn.com.cyroza.meixin.entity.response.nearby;

import java.io.Serializable;

public class NearbyProductListResponse implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.entity.response.nearby.NearbyProductListResponse.ProductInfo> data;

    public java.util.List<cn.com.cyroza.meixin.entity.response.nearby.NearbyProductListResponse.ProductInfo> getData() {
        return data;
    }

    public static class ProductInfo implements Serializable {
        private String productId;
        private String image;
        /**
         * The only numeric field in the entry; a missing value reads as 0.
         */
        private long vshopId;
        private String title;
        private String fromMe;
        private String price;
        private String commentCount;

        public String getProductId() {
            return productId;
        }

        public String getImage() {
            return image;
        }

        public long getVshopId() {
            return vshopId;
        }

        public String getTitle() {
            return title;
        }

        public String getFromMe() {
            return fromMe;
        }

        public String getPrice() {
            return price;
        }

        public String getCommentCount() {
            return commentCount;
        }
    }
}
