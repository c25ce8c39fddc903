/*
 * Holds the detail returned for one coupon activity: its batchSn and its money as a long, both set
 * through plain setters.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;

/**
 * Detail of a coupon activity.
 */
public class ActivityCouponDetail implements Serializable {
    private String batchSn;
    private long money;

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

}
