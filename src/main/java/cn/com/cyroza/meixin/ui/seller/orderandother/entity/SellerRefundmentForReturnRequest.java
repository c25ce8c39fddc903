/*
 * Collects an after-sales order id, an int type for the shipping cost refund and the shipping cost
 * itself as an int; all are set through setters and none is read back here.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerRefundmentForReturnRequest implements Serializable {
    private long afterSalesOrderId;
    private int refundShippingCostType;
    private int refundShippingCost;

    public void setAfterSalesOrderId(long afterSalesOrderId) {
        this.afterSalesOrderId = afterSalesOrderId;
    }

    public void setRefundShippingCostType(int refundShippingCostType) {
        this.refundShippingCostType = refundShippingCostType;
    }

    public void setRefundShippingCost(int refundShippingCost) {
        this.refundShippingCost = refundShippingCost;
    }
}
