package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class ApplyForAfterSalesBean implements Serializable {
    public String orderItemId;
    public String type;
    public String reason;
    public String memo;
}
