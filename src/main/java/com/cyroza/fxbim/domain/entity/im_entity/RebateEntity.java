/*
 * Holds a product's single rebate amount as a Money value, reached from ProductEntity through
 * getRebateSummary.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

import cn.com.cyroza.meixin.api.response.Money;

/**
 * The rebate of a product.
 */
public class RebateEntity {
    private Money refRebateMoney;

    public Money getRefRebateMoney() {
        return refRebateMoney;
    }

    public void setRefRebateMoney(Money refRebateMoney) {
        this.refRebateMoney = refRebateMoney;
    }
}
