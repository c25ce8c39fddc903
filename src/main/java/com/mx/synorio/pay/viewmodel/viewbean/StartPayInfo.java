/*
 * Passed to the cashier desk as a Serializable Intent extra, so every field must stay
 * serializable.
 */
package com.mx.synorio.pay.viewmodel.viewbean;

import java.io.Serializable;
import java.util.List;

/**
 * What the cashier desk pays: the merged order, its child orders and the amount in yuan.
 */
public class StartPayInfo implements Serializable {
    private long mergerId;
    /**
     * Child order ids, sent with the merged id in every prepay request.
     */
    private List<Long> orderIds;
    /**
     * Yuan as a double; the wallet channel formats it to two decimals, e.g. 99.9 is sent as
     * "99.90".
     */
    private double payPrice;
    private String groupBuyId;

    public long getMergerId() {
        return mergerId;
    }

    public void setMergerId(long mergerId) {
        this.mergerId = mergerId;
    }

    public List<Long> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<Long> orderIds) {
        this.orderIds = orderIds;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public String getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(String groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

}
