package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineFeedBackMessageType implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
