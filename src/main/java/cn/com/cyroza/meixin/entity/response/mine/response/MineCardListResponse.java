package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCardListResponse implements Serializable {
    private int code;
    private java.util.List<cn.com.cyroza.meixin.bean.mine.MineCardList> data;

    public int getCode() {
        return code;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.mine.MineCardList> getData() {
        return data;
    }
}
