/*
 * Models the account summary reply: getData yields a bean with the current and historical amounts
 * as Money values, plus nested coupon and bank card beans that each carry just a count.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AccountInfoResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.AccountInfoResponse.AccountInfoBean data;

    public cn.com.cyroza.meixin.bean.mine.AccountInfoResponse.AccountInfoBean getData() {
        return data;
    }

    public static class AccountInfoBean implements Serializable {
        private cn.com.cyroza.meixin.api.response.Money gomeMoneyAmount;
        private cn.com.cyroza.meixin.api.response.Money historyGomeMoneyAmount;
        /**
         * The coupon and bank card objects stay null unless filled, so read getCount only after a
         * null check; once an object exists, a count that was never set reads as 0.
         */
        private cn.com.cyroza.meixin.bean.mine.AccountInfoResponse.AccountInfoBean.CouponBean coupon;
        private cn.com.cyroza.meixin.bean.mine.AccountInfoResponse.AccountInfoBean.BankCardBean bankCard;

        public cn.com.cyroza.meixin.api.response.Money getGomeMoneyAmount() {
            return gomeMoneyAmount;
        }

        public cn.com.cyroza.meixin.api.response.Money getHistoryGomeMoneyAmount() {
            return historyGomeMoneyAmount;
        }

        public cn.com.cyroza.meixin.bean.mine.AccountInfoResponse.AccountInfoBean.CouponBean getCoupon() {
            return coupon;
        }

        public cn.com.cyroza.meixin.bean.mine.AccountInfoResponse.AccountInfoBean.BankCardBean getBankCard() {
            return bankCard;
        }

        public static class BankCardBean implements Serializable {
            /**
             * Number of cards; 0 is also what the field holds when never set, so 0 cannot tell
             * none from unknown.
             */
            private int count;

            public int getCount() {
                return count;
            }
        }

        public static class CouponBean implements Serializable {
            /**
             * Same count rule as the bank card bean: an unset value reads as 0.
             */
            private int count;

            public int getCount() {
                return count;
            }
        }

        public static class GomeMoneyAmountBean implements Serializable {
        }

        public static class HistoryGomeMoneyAmountBean implements Serializable {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}
