/*
 * Collects an order id, a refund shipping cost type and the refund shipping cost as ints through
 * setters; the class has no getters, and unset fields stay 0.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerWarehousingForDeliveryRejectionRequest implements Serializable {
    private long orderId;
    private int refundShippingCostType;
    private int refundShippingCost;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setRefundShippingCostType(int refundShippingCostType) {
        this.refundShippingCostType = refundShippingCostType;
    }

    public void setRefundShippingCost(int refundShippingCost) {
        this.refundShippingCost = refundShippingCost;
    }
}
