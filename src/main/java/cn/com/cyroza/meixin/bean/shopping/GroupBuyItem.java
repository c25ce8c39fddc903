/*
 * Group-buy entry with status, price, a member limit stored as a string, and start, now and end
 * times as longs, all read through getters. Comparing nowTime with startTime and endTime is left
 * to callers.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class GroupBuyItem implements Serializable {
    private String memberQuantityLimit;
    private int status;
    private long startTime;
    private long nowTime;
    private long endTime;
    private int groupBuyPrice;
    private long id;

    public String getMemberQuantityLimit() {
        return memberQuantityLimit;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public long getId() {
        return id;
    }
}
