/*
 * Body of an order submission: address id, delivery, an int amount, an invoice flag and invoice,
 * the order list and coupons. Every field can be written, but only coupons can be read back.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderSubmitBodyV2 implements Serializable {
    private long addressId;
    private cn.com.cyroza.meixin.bean.shopping.OrderDeliveryV2 delivery;
    private int gomeMoney;
    /**
     * An int rather than a boolean, and separate from the boolean hasInvoice inside the nested
     * invoice. The class does not keep the two in step.
     */
    private int hasInvoice;
    private cn.com.cyroza.meixin.bean.shopping.OrderInvoiceV2 invoice;
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderV2> orders;
    /**
     * A raw List, so any element type is accepted. It is the only field with a getter, which
     * returns the stored reference.
     */
    private java.util.List coupons;

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setDelivery(cn.com.cyroza.meixin.bean.shopping.OrderDeliveryV2 delivery) {
        this.delivery = delivery;
    }

    public void setGomeMoney(int gomeMoney) {
        this.gomeMoney = gomeMoney;
    }

    public void setHasInvoice(int hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public void setInvoice(cn.com.cyroza.meixin.bean.shopping.OrderInvoiceV2 invoice) {
        this.invoice = invoice;
    }

    public void setOrders(java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderV2> orders) {
        this.orders = orders;
    }

    public java.util.List getCoupons() {
        return coupons;
    }

    public void setCoupons(java.util.List coupons) {
        this.coupons = coupons;
    }
}
