package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class OrderId implements Serializable {
    public int id;
    public String orderId;
}
