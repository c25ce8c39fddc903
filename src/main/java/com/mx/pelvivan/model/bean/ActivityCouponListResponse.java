/*
 * Response of the coupon activity list call. peas holds one ActivityCoupon per activity, each with
 * a marketConditionalId and a batchSn. Only getters are exposed, so the values come from
 * deserialization.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the coupon activity list.
 */
public class ActivityCouponListResponse implements Serializable {
    private List<ActivityCoupon> peas;

    public List<ActivityCoupon> getPeas() {
        return peas;
    }

    /**
     * One coupon activity.
     */
    public static class ActivityCoupon implements Serializable {
        private long marketConditionalId;
        private String batchSn;

        public long getMarketConditionalId() {
            return marketConditionalId;
        }

        public String getBatchSn() {
            return batchSn;
        }
    }
}
