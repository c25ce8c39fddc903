/*
 * Holds a reply with a message and a data part whose only value is an amount of the Money type; a
 * reader goes from getData to getGomeMoneyAmount.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AccountAvailableWithdrawResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.AccountAvailableWithdrawResponse.DataBean data;
    private String message;

    /**
     * Stays null unless the data part was filled, so check it before reading the amount.
     */
    public cn.com.cyroza.meixin.bean.mine.AccountAvailableWithdrawResponse.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private cn.com.cyroza.meixin.api.response.Money gomeMoneyAmount;

        public cn.com.cyroza.meixin.api.response.Money getGomeMoneyAmount() {
            return gomeMoneyAmount;
        }

        public static class GomeMoneyAmountBean implements Serializable {
        }
    }
}
