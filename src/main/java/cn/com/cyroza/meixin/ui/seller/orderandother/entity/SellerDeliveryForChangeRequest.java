/*
 * Collects an after-sales order id, a logistics vendor id and a logistics number through setters
 * only; unset ids stay 0 and an unset number stays null.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerDeliveryForChangeRequest implements Serializable {
    private long afterSalesOrderId;
    private long logisticsVendorId;
    private String logisticsNo;

    public void setAfterSalesOrderId(long afterSalesOrderId) {
        this.afterSalesOrderId = afterSalesOrderId;
    }

    public void setLogisticsVendorId(long logisticsVendorId) {
        this.logisticsVendorId = logisticsVendorId;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }
}
