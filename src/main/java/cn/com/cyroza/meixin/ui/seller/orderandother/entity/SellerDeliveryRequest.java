/*
 * Collects an order id, a logistics vendor id and a logistics number through setters; there are no
 * getters, and unset fields stay 0 or null.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerDeliveryRequest implements Serializable {
    private long orderId;
    private long logisticVenderId;
    private String logisticNo;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setLogisticVenderId(long logisticVenderId) {
        this.logisticVenderId = logisticVenderId;
    }

    public void setLogisticNo(String logisticNo) {
        this.logisticNo = logisticNo;
    }
}
