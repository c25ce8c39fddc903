package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCardTypeListResponse implements Serializable {
    private int code;
    private java.util.List<?> data;

    public int getCode() {
        return code;
    }

    public java.util.List<?> getData() {
        return data;
    }
}
