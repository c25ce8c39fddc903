/*
 * Collects an order id and an int confirmation value via setters; the int is stored as given, with
 * no range check.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerOrderCancelConfirmationRequest implements Serializable {
    private long orderId;
    private int confirmation;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setConfirmation(int confirmation) {
        this.confirmation = confirmation;
    }
}
