package com.mx.talrovo.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A shop coupon batch shown on the product page; money in cents.
 */
public class ProductCouponV2 implements Serializable {
    private String batchSn;
    private String name;
    private long money;
    private long minAmount;
    private List<Quantity> quantities;

    public String getBatchSn() {
        return batchSn;
    }

    public String getName() {
        return name;
    }

    public long getMoney() {
        return money;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public List<Quantity> getQuantities() {
        return quantities;
    }

    /**
     * How many of the batch the user can still receive.
     */
    public static class Quantity implements Serializable {
        private int remainingReceiveQuantity;

        public int getRemainingReceiveQuantity() {
            return remainingReceiveQuantity;
        }
    }
}
