package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCardTypeList implements Serializable {
    private java.util.List bankName;
    private String supportBankId;

    public java.util.List getBankName() {
        return bankName;
    }

    public String getSupportBankId() {
        return supportBankId;
    }
}
