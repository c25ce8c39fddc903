/*
 * Holds the result of a shop-opening request: a success flag, a message, and a nested Data holding
 * the new shop's id; only getters are exposed.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply.bean;

import java.io.Serializable;

/**
 * 达人开店的结果；data 中为新店铺的 id
 */
public class ExpertEnterInfor implements Serializable {
    private boolean success;
    private String message;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is Serializable too, because serializing the outer object also writes this field.
     */
    public static class Data implements Serializable {
        private String shopId;

        public String getShopId() {
            return shopId;
        }
    }
}
