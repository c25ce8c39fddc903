/*
 * Wraps an order-details reply: a success flag, a message, and a DataBean that carries the shop id
 * and the products as OrderEvaluateProductList entries. All three outer fields are read-only, and
 * data is null when nothing filled it, so callers check isSuccess and null-check getData before
 * reading the list.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineOrderDetailsBean implements Serializable {
    private boolean success;
    private cn.com.cyroza.meixin.bean.mine.MineOrderDetailsBean.DataBean data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.bean.mine.MineOrderDetailsBean.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.mine.OrderEvaluateProductList> productList;
        private int shopId;

        public java.util.List<cn.com.cyroza.meixin.bean.mine.OrderEvaluateProductList> getProductList() {
            return productList;
        }

        public int getShopId() {
            return shopId;
        }

        /**
         * This class is not the element type of productList, so values set here do not reach
         * OrderEvaluateProductList entries. Its shopId is a String, while DataBean's shopId is an
         * int.
         */
        public static class ProductBean implements Serializable {
            private boolean hasComment;
            private int evaluateGoodsScore;
            private boolean isOlnyOneData;
            private String shopId;

            public boolean getHasComment() {
                return hasComment;
            }

            public void setEvaluateGoodsScore(int evaluateGoodsScore) {
                this.evaluateGoodsScore = evaluateGoodsScore;
            }

            public void setIsOlnyOneData(boolean isOlnyOneData) {
                this.isOlnyOneData = isOlnyOneData;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }
        }
    }
}
