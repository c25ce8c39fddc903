/*
 * Models the reply for a list of balance transactions: getData gives a DataBean whose
 * balanceDetails list holds one AccountDealListBean per entry. AccountDealListData only serves as
 * the enclosing type of that entry class and has no fields of its own.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AccountDealListResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.AccountDealListResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.AccountDealListResponse.DataBean getData() {
        return data;
    }

    public static class AccountDealListData implements Serializable {

        public static class AccountDealListBean implements Serializable {
            private long id;
            /**
             * Transaction kind as a raw integer; its values are not mapped in this class.
             */
            private int type;
            private cn.com.cyroza.meixin.api.response.Money money;
            private cn.com.cyroza.meixin.api.response.Time recordTime;

            public long getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public cn.com.cyroza.meixin.api.response.Money getMoney() {
                return money;
            }

            public cn.com.cyroza.meixin.api.response.Time getRecordTime() {
                return recordTime;
            }

            public static class MoneyBean implements Serializable {
            }
        }
    }

    public static class DataBean implements Serializable {
        /**
         * Null unless filled, so callers must tell an absent list from an empty one.
         */
        private java.util.List<cn.com.cyroza.meixin.bean.mine.AccountDealListResponse.AccountDealListData.AccountDealListBean> balanceDetails;

        public java.util.List<cn.com.cyroza.meixin.bean.mine.AccountDealListResponse.AccountDealListData.AccountDealListBean> getBalanceDetails() {
            return balanceDetails;
        }
    }
}
