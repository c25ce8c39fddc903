/*
 * Serializable holder of one coupon batch, filled from the shop detail response. Its batchSn is
 * the same kind of string that the receive-coupon event carries, and the setters let the fields be
 * changed after loading.
 */
package com.mx.draterix.xpop.model.bean;

import java.io.Serializable;

/**
 * A coupon batch of a shop; money and the minimum spend in cents.
 */
public class ShopCouponBatches implements Serializable {
    private String batchSn;
    /**
     * Both money and minAmount are in cents, so a batch with money 1000 and minAmount 10000 reads
     * as 10 yuan off a 100 yuan spend.
     */
    private long money;
    private long minAmount;
    private String name;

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

    public long getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount = minAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
