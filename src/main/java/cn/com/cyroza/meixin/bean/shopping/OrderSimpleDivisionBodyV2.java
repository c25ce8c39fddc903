/*
 * Request body for a division call. It pairs an address id with a list of OrderDivisionItemV2.
 * Both can only be written, and the list is stored as given, not copied.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderSimpleDivisionBodyV2 implements Serializable {
    private long addressId;
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2> orderItems;

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public void setOrderItems(java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2> orderItems) {
        this.orderItems = orderItems;
    }
}
