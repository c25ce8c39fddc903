package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCardTypeList implements Serializable {
    private String bankName;
    private int supportBankId;

    public String getBankName() {
        return bankName;
    }

    public int getSupportBankId() {
        return supportBankId;
    }
}
