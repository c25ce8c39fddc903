/*
 * Serializable reply listing products for comment management: a success flag and, in data, one
 * record per product with name, price, image, monthly buy count, score and id.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class ManagerCommentsEntity implements Serializable {
    private boolean success;
    /**
     * Null when never set; callers check it before use.
     */
    private java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.ManagerCommentsEntity.ManagerCommentsList> data;

    public boolean isSuccess() {
        return success;
    }

    public java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.ManagerCommentsEntity.ManagerCommentsList> getData() {
        return data;
    }

    public static class ManagerCommentsList implements Serializable {
        private String productName;
        /**
         * Price, monthly count, score and product id are all Strings here, so any arithmetic or
         * comparison needs parsing first.
         */
        private String price;
        private String image;
        private String monthBuyCount;
        private String score;
        private String productId;

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public String getMonthBuyCount() {
            return monthBuyCount;
        }

        public String getScore() {
            return score;
        }

        public String getProductId() {
            return productId;
        }
    }
}
