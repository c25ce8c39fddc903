package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class GroupBuyItem implements Serializable {
    private String memberQuantityLimit;
    private int status;
    private int startTime;
    private int nowTime;
    private int endTime;
    private int groupBuyPrice;
    private long id;

    public String getMemberQuantityLimit() {
        return memberQuantityLimit;
    }

    public int getStatus() {
        return status;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getNowTime() {
        return nowTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public long getId() {
        return id;
    }
}
