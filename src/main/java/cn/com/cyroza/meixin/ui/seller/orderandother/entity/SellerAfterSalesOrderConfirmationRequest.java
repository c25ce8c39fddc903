/*
 * Serializable request body for a seller's after-sales confirmation, filled through setters only;
 * a field that is never set stays 0.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerAfterSalesOrderConfirmationRequest implements Serializable {
    private long afterSalesOrderId;
    private int type;
    private int confirmation;

    public void setAfterSalesOrderId(long afterSalesOrderId) {
        this.afterSalesOrderId = afterSalesOrderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setConfirmation(int confirmation) {
        this.confirmation = confirmation;
    }
}
