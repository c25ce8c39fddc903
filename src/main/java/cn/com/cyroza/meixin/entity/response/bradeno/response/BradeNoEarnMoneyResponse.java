package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoEarnMoneyResponse implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.entity.EarnMoney> data;

    public java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.entity.EarnMoney> getData() {
        return data;
    }
}
