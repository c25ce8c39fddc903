/*
 * Request body that PromotionService posts to fetch one coupon activity's detail, naming it by
 * mergerId and batchSn; these are 0 and null until set.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;

/**
 * Request body of a coupon activity's detail.
 */
public class ActivityCouponDetailBody implements Serializable {
    private long mergerId;
    private String batchSn;

    public long getMergerId() {
        return mergerId;
    }

    public void setMergerId(long mergerId) {
        this.mergerId = mergerId;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

}
