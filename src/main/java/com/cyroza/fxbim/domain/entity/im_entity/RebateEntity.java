package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * The rebate of a product.
 */
public class RebateEntity {
    private double refRebateMoney;

    public double getRefRebateMoney() {
        return refRebateMoney;
    }

    public void setRefRebateMoney(double refRebateMoney) {
        this.refRebateMoney = refRebateMoney;
    }
}
