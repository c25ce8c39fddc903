/*
 * Carries one after-sales order id; the class has only a setter, so nothing here reads the value
 * back.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerAfterSalesOrderIdRequest implements Serializable {
    private long afterSalesOrderId;

    public void setAfterSalesOrderId(long afterSalesOrderId) {
        this.afterSalesOrderId = afterSalesOrderId;
    }
}
