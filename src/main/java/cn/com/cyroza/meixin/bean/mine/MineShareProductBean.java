/*
 * Wraps a share-order reply: a success flag, a message, and a DataBean whose list holds
 * ShareOrderItemBean entries, each with ids, images, name, price and text. Callers reach an entry
 * through getData().getShareOrderItemList(), so both data and the list may be null and need checks
 * before iterating.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineShareProductBean implements Serializable {
    private boolean success;
    private cn.com.cyroza.meixin.bean.mine.MineShareProductBean.DataBean data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.bean.mine.MineShareProductBean.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private java.util.List<ShareOrderItemBean> shareOrderItemList;

        public java.util.List<ShareOrderItemBean> getShareOrderItemList() {
            return shareOrderItemList;
        }
    }

    public static class ShareOrderItemBean implements Serializable {
        private long shopId;
        private long itemId;
        /**
         * The single main image is kept apart from the images list below; either one may be null
         * independently of the other.
         */
        private String itemImage;
        private java.util.List<String> images;
        private String itemName;
        /**
         * Price is a double, so summing several item prices can pick up binary rounding, as 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        private double itemPrice;
        private String context;
        private boolean normalComment;

        public long getShopId() {
            return shopId;
        }

        public long getItemId() {
            return itemId;
        }

        public String getItemImage() {
            return itemImage;
        }

        public java.util.List<String> getImages() {
            return images;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public String getContext() {
            return context;
        }

        public boolean isNormalComment() {
            return normalComment;
        }
    }
}
