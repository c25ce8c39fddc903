package com.mx.pelvivan.model.bean;

import java.io.Serializable;

/**
 * A coupon batch of a shop; money and amounts in cents, times in milliseconds.
 */
public class PromotionCouponV2 implements Serializable {
    private String batchSn;
    private long effectiveStartTime;
    private long effectiveEndTime;
    private long money;
    private UsageRule usageRule;

    public String getBatchSn() {
        return batchSn;
    }

    public long getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public long getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public long getMoney() {
        return money;
    }

    public UsageRule getUsageRule() {
        return usageRule;
    }

    /**
     * The order amount a coupon needs.
     */
    public static class UsageRule implements Serializable {
        private long minAmount;

        public long getMinAmount() {
            return minAmount;
        }
    }
}
