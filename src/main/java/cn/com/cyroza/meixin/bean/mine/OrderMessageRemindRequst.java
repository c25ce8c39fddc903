package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class OrderMessageRemindRequst implements Serializable {
    public String type;
    public String params;
}
