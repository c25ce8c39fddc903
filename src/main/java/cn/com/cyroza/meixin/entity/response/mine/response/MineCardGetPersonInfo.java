package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCardGetPersonInfo implements Serializable {
    private int code;
    public cn.com.cyroza.meixin.entity.response.mine.response.MineCardGetPersonInfo.DataBean data;

    public int getCode() {
        return code;
    }

    public static class DataBean implements Serializable {
        public String certificate;
        public String userName;
    }
}
