package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCardTypeListResponse implements Serializable {
    private int code;
    private java.util.List<cn.com.cyroza.meixin.entity.response.mine.response.MineCardTypeList> data;

    public int getCode() {
        return code;
    }

    public java.util.List<cn.com.cyroza.meixin.entity.response.mine.response.MineCardTypeList> getData() {
        return data;
    }
}
