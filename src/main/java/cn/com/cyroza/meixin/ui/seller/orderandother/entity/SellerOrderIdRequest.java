/*
 * Carries one order id, set through its only method, a setter.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerOrderIdRequest implements Serializable {
    private long orderId;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
