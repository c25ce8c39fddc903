package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AccountDealDetailResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.AccountDealDetailResponse.AccountDealDetailBean data;

    public cn.com.cyroza.meixin.bean.mine.AccountDealDetailResponse.AccountDealDetailBean getData() {
        return data;
    }

    public static class AccountDealDetailBean implements Serializable {
    }
}
