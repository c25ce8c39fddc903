package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCardTypeListResponse implements Serializable {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
