package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AccountDealListResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.AccountDealListResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.AccountDealListResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List balanceDetails;

        public java.util.List getBalanceDetails() {
            return balanceDetails;
        }
    }
}
