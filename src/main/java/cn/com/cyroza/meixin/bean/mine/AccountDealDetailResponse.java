/*
 * Wraps the details of a single account transaction under one data field; the amount and time come
 * as shared Money and Time objects, while the order id and status stay plain strings.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AccountDealDetailResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.AccountDealDetailResponse.AccountDealDetailBean data;

    /**
     * Null until the data part is filled.
     */
    public cn.com.cyroza.meixin.bean.mine.AccountDealDetailResponse.AccountDealDetailBean getData() {
        return data;
    }

    public static class AccountDealDetailBean implements Serializable {
        private cn.com.cyroza.meixin.api.response.Money money;
        private cn.com.cyroza.meixin.api.response.Time recordTime;
        private String orderId;
        /**
         * Status is kept as the text received, with no mapping to fixed values here.
         */
        private String status;

        public cn.com.cyroza.meixin.api.response.Money getMoney() {
            return money;
        }

        public cn.com.cyroza.meixin.api.response.Time getRecordTime() {
            return recordTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        public static class MoneyBean implements Serializable {
        }

        public static class RecordTimeBean implements Serializable {
        }
    }
}
